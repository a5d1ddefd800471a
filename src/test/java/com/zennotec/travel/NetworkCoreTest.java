/*
 * Exercises the app's network pieces against live HTTP routes. It posts a comment and reads it
 * back, checks the "*&" value fetchText gives on a failed request, and checks that ImageLoader
 * hands a decoded bitmap to its callback. It also checks how GeoLocator chooses between a
 * cell-tower position and a network fix.
 */
package com.zennotec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.zennotec.image.HttpFetcher;
import com.zennotec.image.ImageLoader;
import com.zennotec.location.GeoLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {
	private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

	@Test
	public void postCommentStoresACommentThatTheServerGivesBack() throws Exception {
		// nanoTime makes each run's text unique, so contains() cannot match a comment left by an
		// earlier run.
		String text = "core comment " + System.nanoTime();
		assertTrue(app.postComment("113", "0", text));
		// Reads only page 1 of pid 113's type 0 comments, so the check relies on the new comment
		// landing on that page.
		String list = HttpFetcher.fetchText(
				"http://mtravel.example/index.php?r=mobile/Comment/list&pid=113&type=0&page=1", "", "");
		assertTrue(list, list.contains(text));
	}

	@Test
	public void fetchTextAnswersTheFailureMarkerWhenTheRequestFails() throws Exception {
		// Names under .invalid never resolve, so the request fails and fetchText returns its
		// marker rather than throwing.
		assertEquals("*&", HttpFetcher.fetchText("http://unreachable.invalid/index.php", "", ""));
	}

	@Test
	public void loadBitmapDeliversTheServersPictureToItsCallback() {
		// A one-element array lets the anonymous callback, which may capture only effectively
		// final locals, hand the bitmap back.
		final Bitmap[] delivered = new Bitmap[1];
		// A unique file name keeps an earlier run's cached copy from answering the request.
		app.getImageLoader().loadBitmap("http://img.cityguide.example/pic/core_" + System.nanoTime() + ".png", 1,
				new ImageLoader.ImageCallback() {
					@Override
					public void onLoaded(Bitmap bitmap, String url) {
						delivered[0] = bitmap;
					}
				});
		// The callback may arrive later from the loader, so the test waits until it has stored a
		// bitmap.
		TestSupport.waitUntil(() -> delivered[0] != null);
		assertNotNull(delivered[0]);
		assertTrue(delivered[0].getWidth() > 0);
	}

	@Test
	public void updateLocationWithoutAFixTakesTheCellTowerPosition() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(TelephonyManager.class);
		// The operator code, together with the GSM cell's LAC and cell id, is all the locator can
		// see. No location fix is simulated, so the coordinates can only come from the tower.
		shadowOf(telephony).setNetworkOperator("46000");
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(CELL_LAC, CELL_ID);
		shadowOf(telephony).setCellLocation(cell);

		GeoLocator locator = new GeoLocator(app);
		locator.updateLocation();
		assertEquals(CELL_LATITUDE, locator.getLatitude(), 1e-6);
		assertEquals(CELL_LONGITUDE, locator.getLongitude(), 1e-6);
	}

	@Test
	public void updateLocationOnAListThreadFallsBackToTheNetworkFix() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(36.07);
		fix.setLongitude(120.41);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);

		final GeoLocator locator = new GeoLocator(app);
		Thread loader = new Thread(new Runnable() {
			@Override
			public void run() {
				locator.updateLocation();
			}
		});
		loader.start();
		loader.join();
		// A tight 1e-9 tolerance, because the simulated fix should pass through unchanged.
		assertEquals(36.07, locator.getLatitude(), 1e-9);
		assertEquals(120.41, locator.getLongitude(), 1e-9);
	}

	// A tower of the stand-in server's data.
	private static final int CELL_LAC = 4102, CELL_ID = 20875;
	/**
	 * Expected coordinates for the tower set up above, compared within 1e-6.
	 */
	private static final double CELL_LATITUDE = 36.0985, CELL_LONGITUDE = 120.4671;
}
