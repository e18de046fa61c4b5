/*
 * Bridges the Baidu listener to a LocationCallback: each received location is reduced to a
 * province and city, passed on, and then the client is stopped.
 */
package com.tortemex.fhdt.toolbox;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

final class LocationListenerAdapter implements BDLocationListener {
    final LocationCallback callback;
    final LocationClient client;

    LocationListenerAdapter(LocationCallback callback, final LocationClient client) {
        this.callback = callback;
        this.client = client;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        String[] location = null;
        if (bdLocation != null) {
            location = new String[] { bdLocation.getProvince(), bdLocation.getCity() };
        }
        callback.onLocation(location);
        // Stopping the client after delivery ends the request once its first result has arrived. A
        // null BDLocation still reaches the callback, as a null array.
        client.stop();
    }

}
