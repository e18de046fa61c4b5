package com.tortemex.fhdt.f;

/**
 * Package-private and empty; it declares no fields or methods.
 */
class NotificationMarker {
}
