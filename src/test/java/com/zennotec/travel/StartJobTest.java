/*
 * Checks the first screens under Robolectric. Splash shows its picture, and within two seconds of
 * main-looper time it starts Main and finishes. Main's TabHost then holds four tabs with home
 * selected. The expected banner rows and weather are fetched first with the app's HttpFetcher, so
 * the Home tab is compared against what the server returns, after waiting until its gallery
 * adapter and weather text are filled.
 */
package com.zennotec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zennotec.image.HttpFetcher;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start job: Splash opens Main, whose Home tab shows the banner rows and the weather. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

	/**
	 * The resource id Robolectric recorded for the drawable it inflated.
	 */
	static int resOf(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	static int tabPicture(TabHost host, int i) {
		// Child 0 of each tab's indicator view carries the tab picture as its background.
		return resOf(((ViewGroup) host.getTabWidget().getChildAt(i)).getChildAt(0).getBackground());
	}

	@Test
	public void splashShowsItsPictureThenOpensMainAndCloses() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals(R.drawable.splash, shadowOf(((android.widget.ImageView) splash.findViewById(R.id.ivSplash))
				.getDrawable()).getCreatedFromResId());
		// Before the looper runs, Splash has started nothing.
		assertNull(shadowOf(splash).getNextStartedActivity());

		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainHasFourTabsWithHomeSelectedAndHomeShowsBannerAndWeather() throws Exception {
		JSONArray rows = new JSONArray(HttpFetcher.fetchText(
				"http://m.cityguide.example/index.php?r=mobile/info/list&class=4&page=1", "", ""));
		JSONObject weather = new JSONObject(HttpFetcher.fetchText(
				"http://api.cityguide.example/shoujikehuduan/api_tianqi.php?city=青岛", "", ""));

		Main main = Robolectric.buildActivity(Main.class).setup().get();
		TabHost host = main.getTabHost();
		assertEquals(4, host.getTabWidget().getTabCount());
		assertEquals("home", host.getCurrentTabTag());
		// Only the selected home tab shows its _y picture; the other three show _n.
		assertEquals(R.drawable.tabhome_y, tabPicture(host, 0));
		assertEquals(R.drawable.tabstrategy_n, tabPicture(host, 1));
		assertEquals(R.drawable.tabactive_n, tabPicture(host, 2));
		assertEquals(R.drawable.tabmore_n, tabPicture(host, 3));

		// The Home tab runs as a child activity of the LocalActivityManager, under the tag "home".
		final TabHome home = (TabHome) main.getLocalActivityManager().getActivity("home");
		TestSupport.waitUntil(() -> home.galleryView.getAdapter() != null
				&& home.weatherNum.getText().length() > 0);
		// There is one gallery item and one dot for each banner row, and the items keep the rows'
		// xid order.
		assertEquals(rows.length(), home.galleryView.getAdapter().getCount());
		assertEquals(rows.length(), ((LinearLayout) home.findViewById(R.id.llDot)).getChildCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.rlGalley).getVisibility());
		for (int i = 0; i < rows.length(); i++) {
			assertEquals(rows.getJSONObject(i).getString("xid"),
					((java.util.Map<?, ?>) home.galleryView.getAdapter().getItem(i)).get("xid"));
		}

		assertEquals(weather.getString("wendu"), ((TextView) home.findViewById(R.id.weather_num)).getText().toString());
		assertEquals("青岛", ((TextView) home.findViewById(R.id.weather_area)).getText().toString());
		// The weather picture is the drawable named from tushi plus _curve, looked up by name at
		// run time; getIdentifier gives 0 when no drawable has that name.
		assertEquals(home.getResources().getIdentifier(weather.getString("tushi") + "_curve", "drawable",
				home.getPackageName()), resOf(home.findViewById(R.id.weather_img).getBackground()));
	}
}
