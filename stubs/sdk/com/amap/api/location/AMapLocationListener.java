// Stand-in for the AMap location SDK (com.amap.api.location, 1.x), which cannot be had here.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
