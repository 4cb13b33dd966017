// Stand-in for the Baidu location SDK (not available here; class and method names are the library's obfuscated ones): hands location requests on to Android's LocationManager and Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Location client. While started it listens to Android's GPS and network providers (main looper,
 * minimum time = the option's scan span) and hands every fix to each registered {@link d}.
 */
public class k {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static Geocoder geocoder;
    private static Context geocoderContext;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<d> listeners = new CopyOnWriteArrayList<d>();
    private o option = new o();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public k(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The Geocoder every client of this application uses for addresses. */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (geocoder == null || geocoderContext != app) {
            geocoder = new Geocoder(app);
            geocoderContext = app;
        }
        return geocoder;
    }

    /** Set options (used at the next start). */
    public void a(o option) {
        this.option = option;
    }

    /** Register a listener. */
    public void b(d listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Start: register for updates with every provider that exists. */
    public void d() {
        if (started) {
            return;
        }
        List<String> all = locationManager.getAllProviders();
        for (String p : PROVIDERS) {
            if (!all.contains(p)) {
                continue;
            }
            try {
                // scanSpan becomes Android's minimum update time, so 0 gives updates as often as
                // the provider sends them, whereas the Baidu client locates only once when the
                // span is under 1000 ms.
                locationManager.requestLocationUpdates(p, option.scanSpan, 0, updates, Looper.getMainLooper());
                started = true;
            } catch (IllegalArgumentException | SecurityException e) {
                // provider unusable here: skip it
            }
        }
    }

    /** Is started. */
    public boolean c() {
        return started;
    }

    /** Request a location: if started, the last known fix (if any) is delivered from the main looper. */
    public void b() {
        if (!started) {
            return;
        }
        // Only the newest cached fix is replayed, whereas the Baidu client's requestLocation asks
        // for a fresh one; here nothing arrives when neither provider has a cached fix.
        Location last = null;
        for (String p : PROVIDERS) {
            try {
                Location l = locationManager.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            } catch (IllegalArgumentException | SecurityException e) {
                // provider unusable here: skip it
            }
        }
        if (last != null) {
            final Location fix = last;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
        }
    }

    /** Stop: remove the updates. */
    public void e() {
        if (started) {
            started = false;
            locationManager.removeUpdates(updates);
        }
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        int type = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 61 : 161;
        BDLocation result = new BDLocation(location, type, lookUpAddress(location));
        for (d listener : listeners) {
            listener.a(result);
        }
    }

    private String lookUpAddress(Location location) {
        try {
            List<Address> addresses = getGeocoder(context)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(address.getAddressLine(i));
            }
            return text.length() > 0 ? text.toString() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
