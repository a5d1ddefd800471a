// Stand-in for the AMap location SDK (com.amap.api.location, 1.x), which cannot be had here.
// It hands the requests on to android.location.LocationManager and passes each fix on as an
// AMapLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	/** The SDK's mixed network and GPS provider (LocationProviderProxy.AMapNetwork). */
	private static final String AMAP_NETWORK = "lbs";

	private final LocationManager locationManager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();
	private boolean gpsEnable = false;

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		removeUpdates(listener);
		LocationListener forward = new LocationListener() {
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}

			public void onProviderDisabled(String name) {
				listener.onProviderDisabled(name);
			}

			public void onProviderEnabled(String name) {
				listener.onProviderEnabled(name);
			}

			public void onStatusChanged(String name, int status, Bundle extras) {
				listener.onStatusChanged(name, status, extras);
			}
		};
		listeners.put(listener, forward);
		if (AMAP_NETWORK.equals(provider)) {
			// For the "lbs" provider the AMap SDK fixes the position through its own network
			// location service. This stub asks Android's network provider instead, so fixes here
			// are only as good as that provider's.
			request(LocationManager.NETWORK_PROVIDER, minTime, minDistance, forward);
			if (gpsEnable) {
				request(LocationManager.GPS_PROVIDER, minTime, minDistance, forward);
			}
		} else {
			request(provider, minTime, minDistance, forward);
		}
	}

	private void request(String provider, long minTime, float minDistance, LocationListener forward) {
		try {
			locationManager.requestLocationUpdates(provider, minTime, minDistance, forward, Looper.getMainLooper());
		} catch (RuntimeException e) {
			// no such provider, or no location permission
			Log.w("LocationManagerProxy", "no updates from " + provider + ": " + e);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forward = listeners.remove(listener);
		if (forward != null) {
			locationManager.removeUpdates(forward);
		}
	}

	public void destory() {
		for (LocationListener forward : listeners.values()) {
			locationManager.removeUpdates(forward);
		}
		listeners.clear();
	}
}
