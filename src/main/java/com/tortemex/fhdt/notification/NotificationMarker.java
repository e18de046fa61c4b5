/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tortemex.fhdt.notification;

class NotificationMarker {
}
