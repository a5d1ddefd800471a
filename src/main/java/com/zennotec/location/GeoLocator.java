/*
 * Works out the device's latitude and longitude: updateLocation takes the last GPS or network fix,
 * or failing that calls lookupCellLocation, which posts the serving GSM cell to a web geolocation
 * service. Results land in the latitude and longitude fields that the getters read, and
 * applyLocationUpdate writes later fixes into the same fields. A single listener instance is
 * registered by updateLocation or startListening and detached by stopListening. Most errors are
 * caught and logged, leaving earlier coordinates in place and sometimes clearing ok.
 */
package com.zennotec.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.zennotec.travel.MyApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class GeoLocator {

	private TelephonyManager telephonyManager;
	private LocationManager locationManager;
	private ConnectivityManager connectivityManager;

	/**
	 * Fix picked by updateLocation; listener updates do not change it, so it can lag behind the
	 * coordinates.
	 */
	private Location lastLocation = null;

	private LocationProvider gpsProvider;
	private LocationProvider networkProvider;

	private String preferredProvider = LocationManager.NETWORK_PROVIDER;

	private boolean valid = false;
	/**
	 * Cleared when a coordinate equals 500 or the cell lookup fails; nothing in this class sets it
	 * back to true.
	 */
	private boolean ok = true;

	/**
	 * Filled by lookupCellLocation; lac and cid stay -1 until a GSM cell location has been read.
	 */
	private int mcc = 0;
	private int mnc = 0;
	private int lac = -1;
	private int cid = -1;
	/**
	 * Start at 0,0 and keep their last value whenever no source yields a new one.
	 */
	private double latitude = 0;
	private double longitude = 0;

	private String spareText1 = "";
	private String spareText2 = "";
	private String spareText3 = "";
	private String spareText4 = "";
	private String spareText5 = "";
	private String spareText6 = "";

	/**
	 * One instance serves every registration, so the single removeUpdates call in stopListening
	 * detaches them all.
	 */
	private final LocationListener locationListener = new LocationUpdateListener(
			this);

	MyApp app;

	/**
	 * The application context must be a MyApp, otherwise the cast throws ClassCastException.
	 */
	public GeoLocator(Context context) {
		this.telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		this.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		/*
		 * Try to use the GPS for geolocation if it is in use on this device,
		 * otherwise use the network location provider which uses cell towers
		 * and/or wireless presences.
		 */
        this.app = (MyApp) context.getApplicationContext();
		
		// A provider absent on the device, or a failed lookup that is only printed, leaves its
		// field null.
		try {
		  this.gpsProvider = locationManager
	        .getProvider(LocationManager.GPS_PROVIDER);
	    this.networkProvider = locationManager
	        .getProvider(LocationManager.NETWORK_PROVIDER);
		}catch(Exception e){
		  e.printStackTrace();
		}
		
	}

	/**
	 * Updates the position from the last known GPS or network fix, falling
	 * back to a cell tower lookup when no fix is known.
	 */
	public void updateLocation() {

		/**
		 * get location info
		 */
		long updateTime = System.currentTimeMillis();
		try {

			try {
				// With no provider at all neither branch runs, so lastLocation keeps whatever an
				// earlier call left.
				if (gpsProvider != null) {
					lastLocation = locationManager
							.getLastKnownLocation(gpsProvider.getName());
					// Registered with a 0 ms interval and 0 m distance on the main looper, as the
					// list screens call this from their own threads; the listener stays attached
					// until stopListening removes it.
					locationManager.requestLocationUpdates(
							gpsProvider.getName(), 0, 0, locationListener, Looper.getMainLooper());

					// Fixes over one minute old count as stale: a GPS fix 90 s old fails (90,000 >
					// 60,000 ms) and the network fix replaces it.
					if (lastLocation == null
							|| lastLocation.getTime() < updateTime
									- (1 * 60 * 1000)) {
						if (networkProvider != null) {
							lastLocation = locationManager
									.getLastKnownLocation(networkProvider
											.getName());
						} else {
							// With no network provider a stale GPS fix is dropped, forcing the
							// cell lookup.
							lastLocation = null;
						}
					}

				} else if (networkProvider != null) {
					// Without GPS the network fix is used as is, with no age check.
					lastLocation = locationManager
							.getLastKnownLocation(networkProvider.getName());
				}

			} catch (Exception e) {
				// Errors here, such as a missing location permission, are printed and the code
				// goes on with whatever lastLocation holds.
				e.printStackTrace();
			}
			if (lastLocation == null) {
				lookupCellLocation();
			} else {
				latitude = lastLocation.getLatitude();
				longitude = lastLocation.getLongitude();
			}
			setLatitude(latitude);
			setLongitude(longitude);
			
			if (latitude == 500 || longitude == 500)
				ok = false;

		} catch (Exception e) {
			// Also catches a malformed operator string in lookupCellLocation; fields keep what was
			// written before the failure.
			Log.e("GeoProvider", "Get Geo Exception:" + e.toString());
		}
	}

	/** Lets the location listener hand a new fix to the given locator. */
	static void applyLocationUpdate(GeoLocator locator, Location location) {
		locator.applyLocation(location);
	}

	/**
	 * A null location is ignored, keeping the previous coordinates.
	 */
	private void applyLocation(Location location) {
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	/**
	 * Registers the shared listener on both providers at a 1000 ms minimum interval, no distance
	 * threshold and no explicit looper, so the calling thread's looper delivers updates; a network
	 * registration failure is swallowed, a GPS one reaches the caller.
	 */
	public void startListening() {
		if (locationManager != null) {
			if (gpsProvider != null) {
				locationManager.requestLocationUpdates(gpsProvider.getName(),
						1000, 0, this.locationListener);
			}

			try {
				if (networkProvider != null) {
					locationManager.requestLocationUpdates(
							networkProvider.getName(), 1000, 0,
							this.locationListener);
				}
			} catch (RuntimeException runtime) {
			}
		}
	}

	public void stopListening() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	/**
	 * Runs on the caller's thread and can block for its 60 s connect and read timeouts; it returns
	 * early, leaving coordinates unchanged, when there is no operator string or no GSM cell
	 * location.
	 */
	@SuppressWarnings("unused")
	private void lookupCellLocation() {
		Log.i("Location", "NetworkCountryIso: "
				+ telephonyManager.getNetworkCountryIso());
		// The operator string holds the country code in its first three digits and the network
		// code in the two or three after them, e.g. "31026" gives mcc 310 and mnc 26, "310260"
		// mnc 260. A string shorter than four characters throws.
		if (telephonyManager.getNetworkOperator() == null
				|| telephonyManager.getNetworkOperator().equals(""))
			return;
		mcc = Integer.valueOf(telephonyManager.getNetworkOperator().substring(
				0, 3));
		mnc = Integer.valueOf(telephonyManager.getNetworkOperator().substring(
				3));

		GsmCellLocation cellLocation = null;
		try {
			// A non-GSM cell location, such as CDMA, makes the cast throw; that is printed and the
			// method returns.
			cellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cellLocation == null)
			return;

		// Stored before the request, so getCid reports the last cell read even when the lookup
		// fails.
		lac = cellLocation.getLac();
		cid = cellLocation.getCid();
		Log.i("Location", "cellid" + cellLocation.getCid() + " lac"
				+ cellLocation.getLac());

		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
		HttpConnectionParams.setSoTimeout(httpParams, 60000);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

		try {
			HttpPost httpPost = new HttpPost("http://www.google.com/loc/json");
			// Body: fixed protocol fields, home operator codes and a one-element cell_towers array
			// for the serving cell, with cell_id sent as a string.
			JSONObject holder = new JSONObject();
			holder.put("version", "1.1.0");
			holder.put("host", "maps.google.com");
			holder.put("home_mobile_country_code", mcc);
			holder.put("home_mobile_network_code", mnc);
			holder.put("radio_type", "gsm");
			holder.put("request_address", true);
			holder.put("address_language", "zh_CN");

			JSONObject object = new JSONObject();
			JSONArray array = new JSONArray();

			JSONObject data = new JSONObject();
			data.put("cell_id", String.valueOf(cid));
			data.put("location_area_code", lac);
			data.put("mobile_country_code", mcc);
			data.put("mobile_network_code", mnc);
			data.put("age", 0);
			array.put(data);

			holder.put("cell_towers", array);
			StringEntity requestEntity = new StringEntity(holder.toString());
			Log.i("Location send", holder.toString());

			httpPost.setEntity(requestEntity);

			HttpResponse response = httpClient.execute(httpPost);

			// Any non-200 response is ignored and leaves the coordinates unchanged.
			if (response.getStatusLine().getStatusCode() == 200) {

				HttpEntity entity = response.getEntity();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(entity.getContent()));
				StringBuffer strBuff = new StringBuffer();

				String result = null;
				while ((result = reader.readLine()) != null) {
					strBuff.append(result);
				}
				result = strBuff.toString();
				Log.i("Locaiton reseive", result);
				if (result != null && !result.equals("")) {
					JSONObject json = new JSONObject(result);

					// Each coordinate is copied only if present; a value parsed as an integer
					// fails the Double cast and lands in the catch.
					if (!json.isNull("location")) {
						Double lat = null;
						Double lng = null;
						JSONObject locationJson = (JSONObject) json.get("location");
						if (!locationJson.isNull("latitude")) {
							lat = (Double) locationJson.get("latitude");
						}
						if (!locationJson.isNull("longitude")) {
							lng = (Double) locationJson.get("longitude");
						}
						if (lat != null)
							latitude = lat;
						if (lng != null)
							longitude = lng;

					}
				}
			}
		} catch (Exception e) {
			// Any network or JSON failure clears ok; the coordinates stay untouched, since both
			// values are read before either is assigned.
			e.printStackTrace();
			ok = false;
		} finally {
			httpClient.getConnectionManager().shutdown();

		}

	}

	public Location getLastLocation() {
		return lastLocation;
	}

	public int getCid() {
		return cid;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

}
