/*
 * Robolectric tests that drive the travel app's screens and check what each shows and which screen
 * it opens. The helpers are shared by all tests: start builds an activity through its full
 * lifecycle, click presses a view and reads the intent it started, loadedHome waits until the home
 * screen has data, giveFix feeds a simulated GPS position, and anyDialogShowing looks for an open
 * dialog. Expected values come from HttpFetcher.fetchText calls on the same URLs the screens load,
 * so the assertions follow whatever those endpoints return. Loading is not finished when an
 * activity starts, so tests wait with TestSupport.waitUntil before asserting.
 */
package com.zennotec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.zennotec.image.HttpFetcher;
import com.zennotec.image.PrefKeys;
import com.zennotec.widget.XListView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Home, weather, traffic, the bundled pages, the discount lists and the audio guide. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	/**
	 * Position given by giveFix. The recommended and discount tests build their expected URLs from
	 * it, and the traffic test expects String.valueOf of each value as the map extras, for example
	 * "36.0671".
	 */
	static final double LAT = 36.0671, LNG = 120.3826;

	/**
	 * setup() runs the lifecycle through resume, so views and listeners exist when the test
	 * touches them. A null intent leaves Robolectric to supply a default one.
	 */
	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Clicks the view and gives back the intent it started. */
	static Intent click(Activity a, int id) {
		// getNextStartedActivity takes the oldest intent that has not been read yet. A click that
		// starts nothing returns null, or an older unread intent if one is still queued.
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Throws if the id is missing from the layout or is not a TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static TabHome loadedHome() {
		final TabHome home = start(TabHome.class, null);
		// Waits for both the banner adapter and the weather number, so callers can read the
		// gallery and the weather header right away.
		TestSupport.waitUntil(() -> home.galleryView.getAdapter() != null && home.weatherNum.getText().length() > 0);
		return home;
	}

	static void giveFix() {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(LAT);
		loc.setLongitude(LNG);
		loc.setTime(System.currentTimeMillis());
		// The shadow location manager passes this fix to listeners registered for the GPS
		// provider.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(loc);
	}

	static boolean anyDialogShowing() {
		// getShownDialogs also keeps dialogs that were dismissed later, so only isShowing tells
		// whether one is still open.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) return true;
		}
		return false;
	}

	@Test
	public void choosingATabShowsItsScreenHighlightsItsPictureAndReportsIt() {
		Main main = start(Main.class, null);
		TabHost host = main.getTabHost();
		host.setCurrentTabByTag("more");
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof TabMore);
		// Tab 0 goes back to its normal picture once another tab is chosen, and the chosen tab
		// shows its highlighted picture.
		assertEquals(R.drawable.tabhome_n, StartJobTest.tabPicture(host, 0));
		assertEquals(R.drawable.tabmore_y, StartJobTest.tabPicture(host, 3));
		host.setCurrentTabByTag("strategy");
		final TabStrategy guides = (TabStrategy) main.getLocalActivityManager().getCurrentActivity();
		// The guides tab opens with a progress dialog. Waiting for it to close keeps its loading
		// from overlapping the assertions that follow.
		TestSupport.waitUntil(() -> !guides.progressDialog.isShowing());
		assertEquals(R.drawable.tabstrategy_y, StartJobTest.tabPicture(host, 1));
		assertEquals(R.drawable.tabmore_n, StartJobTest.tabPicture(host, 3));
		StringBuilder events = new StringBuilder();
		// Messages are joined in log order, one per line, so the check below needs the two events
		// next to each other in that order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) events.append(item.msg).append('\n');
		// Each tab click is reported once under the tab's label: first the "more" tab, then the
		// guides tab.
		assertTrue(events.toString(), events.toString().contains("onEvent TabClick 个人 1\nonEvent TabClick 攻略 1"));
	}

	@Test
	public void bannerDotFollowsTheSelectedPictureAndATapOpensTheArticle() throws Exception {
		// The banner is built from this list (class 4, page 1), so row i matches gallery position
		// i.
		JSONArray rows = new JSONArray(HttpFetcher.fetchText(
				"http://m.cityguide.example/index.php?r=mobile/info/list&class=4&page=1", "", ""));
		TabHome home = loadedHome();
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.llDot);
		home.galleryView.setSelection(1);
		TestSupport.waitUntil(() -> home.galleryView.getSelectedItemPosition() == 1);
		// Dot i carries the tag "id_" + i. Only the selected position gets R.drawable.d. With
		// three rows and selection 1, the dots read d2, d, d2.
		for (int i = 0; i < rows.length(); i++) {
			assertEquals(i == 1 ? R.drawable.d : R.drawable.d2,
					StartJobTest.resOf(dots.findViewWithTag("id_" + i).getBackground()));
		}

		// Clicking position 1 opens the article for row 1 and passes its xid, type 7 and a
		// serializable map that holds the title.
		home.galleryView.performItemClick(home.galleryView.getSelectedView(), 1, 1);
		Intent article = shadowOf(home).getNextStartedActivity();
		assertEquals(InfoDetail.class.getName(), article.getComponent().getClassName());
		assertEquals(rows.getJSONObject(1).getString("xid"), article.getStringExtra("xid"));
		assertEquals(7, article.getIntExtra("type", 0));
		assertEquals(rows.getJSONObject(1).getString("title"), ((Map<?, ?>) article.getSerializableExtra("map")).get("title"));
	}

	@Test
	public void homePicturesOpenTheirScreensWithTheExtrasTheirReadersExpect() {
		TabHome home = start(TabHome.class, null);
		// The default picture always opens the article with xid "53".
		assertEquals("53", click(home, R.id.ivDef).getStringExtra("xid"));
		assertEquals(Scenic.class.getName(), click(home, R.id.ivScenic).getComponent().getClassName());
		Intent ticket = click(home, R.id.ivTicket);
		assertEquals(Ticket.class.getName(), ticket.getComponent().getClassName());
		assertFalse(ticket.getBooleanExtra("ismy", false));
		assertEquals(Trip.class.getName(), click(home, R.id.ivTrip).getComponent().getClassName());
		int[] shops = {R.id.ivFood, R.id.ivYl, R.id.ivGw};
		// Food, entertainment and shopping open the same Shop screen, with type "0", "1" and "2"
		// as strings in that order.
		for (int i = 0; i < 3; i++) {
			Intent shop = click(home, shops[i]);
			assertEquals(Shop.class.getName(), shop.getComponent().getClassName());
			assertEquals(String.valueOf(i), shop.getStringExtra("type"));
		}
		assertEquals("投诉建议", click(home, R.id.ivTou).getStringExtra("title"));
		Intent hotel = click(home, R.id.ivHotel);
		assertEquals(WebActivity.class.getName(), hotel.getComponent().getClassName());
		assertEquals("http://m.ctrip.com/html5/Hotel/", hotel.getStringExtra("url"));
		assertEquals(Traffic.class.getName(), click(home, R.id.ivJt).getComponent().getClassName());
		assertEquals(Weather.class.getName(), click(home, R.id.weather_ll).getComponent().getClassName());
	}

	@Test
	public void weatherScreenShowsTodayAndThreeDaysAndAChosenRegionIsKeptForTheHeader() throws Exception {
		// Both cities are fetched first so the expected values match what the screen loads in this
		// run.
		JSONObject qd = new JSONObject(HttpFetcher.fetchText(
				"http://weather.example/shoujikehuduan/api_tianqi.php?city=青岛", "", ""));
		JSONObject yt = new JSONObject(HttpFetcher.fetchText(
				"http://weather.example/shoujikehuduan/api_tianqi.php?city=烟台", "", ""));
		TabHome home = loadedHome();
		// The weather screen starts from the intent the home header click produced, so it gets
		// exactly the extras home sends.
		final Weather weather = start(Weather.class, click(home, R.id.weather_ll));
		assertEquals("青岛", text(weather, R.id.tvArea));
		assertEquals(qd.getString("wendu"), text(weather, R.id.wtvWD));
		assertEquals("发布日期:" + qd.getString("pubdate"), text(weather, R.id.wtvDate));
		assertEquals("空气污染指数:" + qd.getString("pm_value") + "[" + qd.getString("pm_brief") + "]",
				text(weather, R.id.wtvPm));
		LinearLayout days = (LinearLayout) weather.findViewById(R.id.ll_Regon);
		// Three day columns; column 1 is tomorrow and matches forecast entry 1. Child 0 holds the
		// day label and child 2 the weather text.
		assertEquals(3, days.getChildCount());
		JSONObject tomorrow = qd.getJSONArray("forecast").getJSONObject(1);
		LinearLayout col = (LinearLayout) days.getChildAt(1);
		assertEquals("明天(" + tomorrow.getString("xingqi") + ")", ((TextView) col.getChildAt(0)).getText().toString());
		assertEquals(tomorrow.getString("tianqi"), ((TextView) col.getChildAt(2)).getText().toString());

		weather.findViewById(R.id.btnArea).performClick();
		AlertDialog regions = ShadowAlertDialog.getLatestAlertDialog();
		// The region list first marks item 0, the default city 青岛. Item 6 is 烟台.
		assertEquals(0, regions.getListView().getCheckedItemPosition());
		shadowOf(regions).clickOnItem(6);
		TestSupport.waitUntil(() -> "烟台".equals(text(weather, R.id.tvArea)));
		assertEquals(yt.getString("wendu"), text(weather, R.id.wtvWD));
		// The chosen city is saved under weatherCityKey in the shareLoginTagKey preferences file.
		// The home screen built next reads it for its header.
		assertEquals("烟台", weather.getSharedPreferences(PrefKeys.shareLoginTagKey, 0)
				.getString(PrefKeys.weatherCityKey, ""));

		TabHome again = loadedHome();
		assertEquals("烟台", text(again, R.id.weather_area));
		assertEquals(yt.getString("wendu"), text(again, R.id.weather_num));
	}

	@Test
	public void trafficOpensFlightTrainBusAndTaxiPagesAndTheMapAtTheCurrentPosition() {
		Traffic traffic = start(Traffic.class, null);
		Intent air = click(traffic, R.id.btnAir);
		assertEquals(WebActivity.class.getName(), air.getComponent().getClassName());
		// The URLs come from the screen's own fields, so only the routing is checked here, not the
		// addresses.
		assertEquals(traffic.flightUrl, air.getStringExtra("url"));
		assertEquals(traffic.trainUrl, click(traffic, R.id.btnTrain).getStringExtra("url"));
		assertEquals(traffic.busUrl, click(traffic, R.id.ivBus).getStringExtra("url"));
		assertEquals(traffic.taxiUrl, click(traffic, R.id.ivTaxi).getStringExtra("url"));
		assertTrue(traffic.busUrl.startsWith("http://m.ctrip.com/") && traffic.taxiUrl.startsWith("http://m.ctrip.com/"));

		// the position the app holds once a list has used the fix
		giveFix();
		// Opening the recommended list after the fix makes the app store the position in MyApp,
		// and the map button reads it from there.
		start(HomeScenic.class, click(start(Discount.class, null), R.id.btnScenic));
		TestSupport.waitUntil(() -> ((MyApp) traffic.getApplication()).latitude != 0);
		Intent map = click(traffic, R.id.ivGd);
		assertEquals(AMapActivity.class.getName(), map.getComponent().getClassName());
		// map_x carries the latitude and map_y the longitude, both as strings.
		assertEquals(String.valueOf(LAT), map.getStringExtra("map_x"));
		assertEquals(String.valueOf(LNG), map.getStringExtra("map_y"));

		// Menu item 1 closes the traffic screen.
		shadowOf(traffic).clickMenuItem(1);
		assertTrue(traffic.isFinishing());
	}

	@Test
	public void trafficMapWithNoPositionYetSaysTheAddressHasNoCoordinates() {
		// Robolectric gives each test a fresh application, so no position is stored yet and the
		// map intent has no map_x.
		Intent map = click(start(Traffic.class, null), R.id.ivGd);
		assertNull(map.getStringExtra("map_x"));
		// The map screen finishes at once and shows a toast when it gets no coordinates.
		assertTrue(start(AMapActivity.class, map).isFinishing());
		assertEquals("此地址没有坐标信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPagesKeepWebLinksInsideAndHandPhoneAndMailLinksToTheSystem() {
		WebActivity web = start(WebActivity.class, click(start(Traffic.class, null), R.id.btnTrain));
		WebView view = (WebView) web.findViewById(R.id.webView);
		assertEquals("http://m.ctrip.com/html5/Trains/", shadowOf(view).getLastLoadedUrl());
		// An http link returns true and loads in the same WebView, and no other activity is
		// started.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://m.ctrip.com/html5/Trains/list"));
		assertEquals("http://m.ctrip.com/html5/Trains/list", shadowOf(view).getLastLoadedUrl());
		assertNull(shadowOf(web).getNextStartedActivity());

		WebPage page = start(WebPage.class, click(start(TabHome.class, null), R.id.ivLogo));
		WebView pageView = (WebView) page.findViewById(R.id.webView);
		// A tel: link starts a dial intent with the same URI. A mailto: link starts a view intent.
		// Neither one changes the page that is loaded.
		shadowOf(pageView).getWebViewClient().shouldOverrideUrlLoading(pageView, "tel:053288888888");
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:053288888888", dial.getDataString());
		shadowOf(pageView).getWebViewClient().shouldOverrideUrlLoading(pageView, "mailto:service@example.com");
		assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
		assertEquals("file:///android_res/raw/lxwm.htm", shadowOf(pageView).getLastLoadedUrl());
	}

	@Test
	public void contactTipsAndCorrectionPagesShowTheBundledPagesUnderTheirTitles() {
		TabMore more = start(TabMore.class, null);
		// Each row holds the button id, the title expected on the page, and the raw resource name
		// of the bundled page.
		Object[][] pages = {{R.id.ivLogo, "联系我们", "lxwm"}, {R.id.btnTip, "旅游小贴士", "xts"}, {R.id.btnWrong, "纠错", "jc"}};
		for (Object[] p : pages) {
			WebPage page = start(WebPage.class, click(more, (Integer) p[0]));
			assertEquals(p[1], text(page, R.id.tvTitle));
			assertEquals("file:///android_res/raw/" + p[2] + ".htm",
					shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
			// A nonzero identifier shows the page file is packaged as a raw resource.
			assertNotEquals(0, page.getResources().getIdentifier((String) p[2], "raw", page.getPackageName()));
		}
	}

	@Test
	public void recommendedSpotsShowDistancesFromThePositionRefreshOnPullAndOpenTheDetail() throws Exception {
		giveFix();
		// The list reads this URL: the fix's coordinates and an empty key.
		JSONArray rows = new JSONArray(HttpFetcher.fetchText("http://mtravel.example/index.php?r=mobile/view/recommend&map_x="
				+ LAT + "&map_y=" + LNG + "&key=", "", ""));
		final HomeScenic spots = start(HomeScenic.class, click(start(Discount.class, null), R.id.btnScenic));
		// Waits until rows have arrived and the progress dialog is gone, so a later dialog can
		// only come from the refresh.
		TestSupport.waitUntil(() -> spots.adapter.getCount() > 0 && !anyDialogShowing());
		assertEquals(rows.length(), spots.adapter.getCount());
		View row = spots.adapter.getView(0, null, spots.listView);
		assertEquals(rows.getJSONObject(0).getString("name"), ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
		assertEquals(rows.getJSONObject(0).getString("distance") + "公里", ((TextView) row.findViewById(R.id.txt_dis)).getText().toString());
		// A non-empty distance keeps the check above from passing on a bare "公里".
		assertFalse(rows.getJSONObject(0).getString("distance").isEmpty());

		XListView list = spots.listView;
		// A pull starts a refresh that shows a dialog at once. After loading, the count is
		// unchanged, so the rows are replaced, not appended.
		TestSupport.pullDown(list);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		TestSupport.waitUntil(() -> !anyDialogShowing());
		assertEquals(rows.length(), spots.adapter.getCount());

		// List position 1 opens adapter row 0, so list positions are one ahead of the adapter
		// rows.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(spots).getNextStartedActivity();
		assertEquals(ScenicDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(rows.getJSONObject(0).getString("cid"), detail.getStringExtra("cid"));
		assertEquals(rows.getJSONObject(0).getString("name"), detail.getStringExtra("name"));
		assertNotNull(detail.getSerializableExtra("map"));
	}

	@Test
	public void discountShopsOfATypeShowUnderItsTitleAndOpenTheDetail() throws Exception {
		giveFix();
		// type=1 is the entertainment list that the btnYl button opens, titled 娱乐.
		JSONArray rows = new JSONArray(HttpFetcher.fetchText("http://mtravel.example/index.php?r=mobile/topicInfo/youhui&type=1&map_x="
				+ LAT + "&map_y=" + LNG, "", ""));
		final HomeShop shops = start(HomeShop.class, click(start(Discount.class, null), R.id.btnYl));
		assertEquals("娱乐", text(shops, R.id.tvTitle));
		TestSupport.waitUntil(() -> shops.adapter.getCount() > 0);
		assertEquals(rows.length(), shops.adapter.getCount());
		View row = shops.adapter.getView(0, null, shops.listView);
		assertEquals(rows.getJSONObject(0).getString("distance") + "公里", ((TextView) row.findViewById(R.id.txt_dis)).getText().toString());
		// The price row shows the row's money value between 人均： and 元.
		assertEquals("人均：" + rows.getJSONObject(0).getString("money") + "元", ((TextView) row.findViewById(R.id.txt_price)).getText().toString());

		shops.listView.performItemClick(null, 1, 0);
		Intent detail = shadowOf(shops).getNextStartedActivity();
		assertEquals(ShopDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(rows.getJSONObject(0).getString("id"), detail.getStringExtra("id"));
		assertEquals("1", detail.getStringExtra("type"));
	}

	@Test
	public void menuRefreshLeavesNoProgressDialogOnScreen() {
		// Started with no intent, unlike HomeShop below, which needs the type that Discount puts
		// in its intent.
		final HomeScenic spots = start(HomeScenic.class, null);
		TestSupport.waitUntil(() -> spots.adapter.getCount() > 0 && !anyDialogShowing());
		// Menu item 0 refreshes the list. Its dialog must show and then close once loading ends.
		shadowOf(spots).clickMenuItem(0);
		assertTrue(anyDialogShowing());
		TestSupport.waitUntil(() -> !anyDialogShowing());
		final HomeShop shops = start(HomeShop.class, click(start(Discount.class, null), R.id.btnYl));
		TestSupport.waitUntil(() -> shops.adapter.getCount() > 0 && !anyDialogShowing());
		shadowOf(shops).clickMenuItem(0);
		assertTrue(anyDialogShowing());
		TestSupport.waitUntil(() -> !anyDialogShowing());
	}

	@Test
	public void withoutANetworkTheListSaysSoAndClosesItsDialog() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the list shows the network-error toast, leaves no dialog open
		// and keeps its adapter empty.
		shadowOf(cm).setActiveNetworkInfo(null);
		final HomeScenic spots = start(HomeScenic.class, null);
		TestSupport.waitUntil(() -> "网络错误，无法连接到服务器".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(anyDialogShowing());
		assertEquals(0, spots.adapter.getCount());
	}

	@Test
	public void audioGuidePlaysPausesStopsSeeksByTheBarAndBackReleasesThePlayer() {
		String url = "http://mtravel.example/audio/zhanqiao.wav";
		// Registers the URL with a 10000 ms duration and no preparation delay, so the shadow
		// player can load it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelMedia.class);
		intent.putExtra("url", url);
		intent.putExtra("name", "栈桥");
		ActivityController<TravelMedia> controller = Robolectric.buildActivity(TravelMedia.class, intent).setup();
		final TravelMedia media = controller.get();
		assertEquals("栈桥", text(media, R.id.txt_title));
		// The shadow is pulled out so the test can read the player's state after each button
		// press.
		ShadowMediaPlayer player = Shadow.extract(media.player.player);

		media.findViewById(R.id.btnPlayUrl).performClick();
		// Playback does not start at the moment of the click, so the test waits for isPlaying.
		TestSupport.waitUntil(() -> media.player.player.isPlaying());
		media.findViewById(R.id.btnPause).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		// After a pause, play resumes at once with no further waiting.
		media.findViewById(R.id.btnPlayUrl).performClick();
		assertTrue(media.player.player.isPlaying());

		SeekBar bar = (SeekBar) media.findViewById(R.id.skbProgress);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		// The seek happens only when tracking stops. Half of the bar's maximum maps to half of the
		// 10000 ms duration, so position 5000.
		seek.onStartTrackingTouch(bar);
		bar.setProgress(bar.getMax() / 2);
		seek.onStopTrackingTouch(bar);
		TestSupport.waitUntil(() -> media.player.player.getCurrentPosition() == 5000);

		media.findViewById(R.id.btnStop).performClick();
		assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());

		// Back moves the player to the END state, which the shadow reaches when the player is
		// released, and finishes the screen.
		media.findViewById(R.id.ivBack).performClick();
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertTrue(media.isFinishing());
		// Runs the rest of the lifecycle so the finished activity is torn down.
		controller.pause().stop().destroy();
	}
}
