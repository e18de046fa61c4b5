/*
 * An empty class with no fields or methods, so nothing in it runs.
 */
package com.tortemex.fhdt.fragment;

class MainFragmentMarker {
}
