// Stand-in for the Tencent location SDK (com.tencent.map.geolocation.TencentLocationManager): no
// location service of its own. A request is answered once, on the main thread, with the last known
// position of Android's LocationManager (GPS, else network provider), or with ERROR_UNKNOWN and a
// null location when there is none. Under Robolectric, set it with ShadowLocationManager.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TencentLocationManager {
    private static TencentLocationManager sInstance;

    private Context context;
    private final List<TencentLocationListener> listeners = new ArrayList<>();

    /**
     * One manager; it reads positions through the application of the latest context given.
     */
    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager();
        }
        sInstance.context = context.getApplicationContext();
        return sInstance;
    }

    /**
     * Returns 0 (request accepted); the answer follows on the main thread unless removeUpdates
     * comes first.
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.remove(listener)) {
                    return;
                }
                Location last = lastKnownLocation();
                if (last == null) {
                    listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no position known");
                } else {
                    listener.onLocationChanged(new DeviceLocation(last), TencentLocation.ERROR_OK, "OK");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            return null;
        }
    }

    private static class DeviceLocation implements TencentLocation {
        private final Location location;

        DeviceLocation(Location location) {
            this.location = location;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        /**
         * The device does not geocode: the address is the coordinates as text.
         */
        @Override
        public String getAddress() {
            return String.format(Locale.US, "%.6f, %.6f", location.getLatitude(), location.getLongitude());
        }
    }
}
