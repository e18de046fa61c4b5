/*
 * Declares an empty package-private class with no members.
 */
package com.tortemex.fhdt.download;

class DownloadStub {
}
