// Stand-in for the AMap location SDK (com.amap.api.location, 1.x), which cannot be had here.
package com.amap.api.location;

import android.location.Location;

/**
 * A position fix; here a copy of the fix android.location.LocationManager gave.
 */
public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}
}
