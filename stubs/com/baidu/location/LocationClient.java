// Stand-in for Baidu location SDK's com.baidu.location.LocationClient. There is no positioning
// here: after start() it delivers one location, asynchronously on the main thread, whose province
// and city are read from the "location" SharedPreferences file ("province", "city"), or
// 北京市/北京市 where unset. stop() drops a delivery still pending.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String DEFAULT_PLACE = "北京市";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private final Runnable delivery = new Runnable() {
        @Override
        public void run() {
            SharedPreferences prefs = context.getSharedPreferences("location", Context.MODE_PRIVATE);
            BDLocation location = new BDLocation(prefs.getString("province", DEFAULT_PLACE),
                    prefs.getString("city", DEFAULT_PLACE));
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.post(delivery);
    }

    public void stop() {
        handler.removeCallbacks(delivery);
    }
}
