/*
 * Adapts the platform LocationListener to GeoLocator: only onLocationChanged does work, passing
 * the locator held since construction and the new fix to GeoLocator's static update method; the
 * status and provider callbacks are left empty.
 */
package com.zennotec.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Hands each fix of the location manager to its GeoLocator.
 */
class LocationUpdateListener implements LocationListener {
	private final GeoLocator locator;

	LocationUpdateListener(GeoLocator locator) {
		this.locator = locator;
	}

	@Override
	public void onLocationChanged(Location location) {
		GeoLocator.applyLocationUpdate(locator, location);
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
}
