/*
 * Drives the shop, event and day-trip screens the way a user would, under Robolectric. Screens are
 * built and set up, and rows are tapped through the list adapter. Filters and searches go through
 * their dialogs, and detail pages are checked by the HTML handed to their WebView and by the links
 * their WebViewClient intercepts. Lists load off the main thread, so checks on loaded rows first
 * idle the main looper through TestSupport.waitUntil until the count matches and no ProgressDialog
 * shows. Vote and comment tests read the server's JSON before and after acting, and favourite
 * tests share MyApp's stored lists between a detail screen and a later ismy list.
 */
package com.zennotec.travel;

import static com.zennotec.travel.TestSupport.loadMore;
import static com.zennotec.travel.TestSupport.pullDown;
import static com.zennotec.travel.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zennotec.bean.TextPair;
import com.zennotec.image.HttpFetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shops, events and day trips, used through their screens on the stand-in server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopActiveTripJobsTest {
	/**
	 * The running application. Tests set its latitude and longitude before starting a screen and
	 * read its stored favourites through it.
	 */
	private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

	// ---- helpers: what a person taps ----

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs the screen through create, start and resume until it is visible, so its
		// first load has already been started when this returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent extras(String key, String value) {
		return new Intent().putExtra(key, value);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listview);
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, Object> row(ListView l, int i) {
		// Adapter position 0 is the pull-to-refresh header, so data row i sits at adapter position
		// i + 1; row 0 is the adapter item at position 1.
		return (HashMap<String, Object>) l.getAdapter().getItem(i + 1);
	}

	private static List<String> column(ListView l, String key) {
		List<String> out = new ArrayList<String>();
		// Collects one field of every data row as text, in list order; a row without the key
		// throws NullPointerException from toString.
		for (int i = 0; i < rows(l); i++) out.add(row(l, i).get(key).toString());
		return out;
	}

	private static void waitRows(final ListView l, final int n) {
		// Requiring the progress dialog to be gone as well keeps the next step from acting while a
		// load is still shown as running; a count never reached fails after TestSupport's 15
		// second limit.
		TestSupport.waitUntil(() -> rows(l) == n && noProgress());
	}

	private static boolean noProgress() {
		Dialog d = ShadowDialog.getLatestDialog();
		// With no dialog at all, null fails the instanceof test, so this is true; a ProgressDialog
		// that was dismissed also counts as done.
		return !(d instanceof ProgressDialog) || !d.isShowing();
	}

	private static void tapRow(ListView l, int i) {
		// Clicks the view built for adapter position i + 1, so the screen's item listener receives
		// the header-shifted position a real tap would give.
		l.performItemClick(l.getAdapter().getView(i + 1, null, l), i + 1, 0);
	}

	/** Taps a filter label and picks an option of the FilterDialog it opens. */
	private static void filter(Activity a, int viewId, String label) {
		a.findViewById(viewId).performClick();
		ListView options = TestSupport.filterOptions();
		for (int i = 0; i < options.getAdapter().getCount(); i++) {
			// Options are TextPair items, matched by key against the label shown to the user.
			if (((TextPair) options.getAdapter().getItem(i)).getKey().equals(label)) {
				options.performItemClick(null, i, 0);
				// After the pick, the filter label must show the chosen key, which confirms the
				// dialog wrote it back.
				assertEquals(label, ((TextView) a.findViewById(viewId)).getText().toString());
				return;
			}
		}
		// A label not among the options fails the test instead of leaving the filter as it was.
		throw new AssertionError("no option " + label);
	}

	private static void search(Activity a, String keyword) {
		a.findViewById(R.id.ivSou).performClick();
		// The search icon opens an AlertDialog whose custom view is the EditText; the keyword is
		// typed there and the positive button confirms it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(keyword);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static Intent next(Activity a, Class<?> type) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so successive calls
		// return successive starts; when nothing was started, the null intent fails with
		// NullPointerException on the next line.
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), it.getComponent().getClassName());
		return it;
	}

	private static JSONObject server(String url) throws Exception {
		// Reads the URL with the app's own fetcher, so a test can compare what a screen did with
		// what the server now holds.
		return new JSONObject(HttpFetcher.fetchText(url, "", ""));
	}

	private static String page(WebView w) {
		// The HTML last given to loadDataWithBaseURL, or null before the detail screen has
		// rendered anything.
		return shadowOf(w).getLastLoadDataWithBaseURL() == null ? null : shadowOf(w).getLastLoadDataWithBaseURL().data;
	}

	private static WebView loadedPage(Activity a) {
		final WebView w = (WebView) a.findViewById(R.id.webView);
		TestSupport.waitUntil(() -> page(w) != null);
		return w;
	}

	private static boolean follow(WebView w, String link) {
		WebViewClient client = shadowOf(w).getWebViewClient();
		// The return value is whatever shouldOverrideUrlLoading answers; true means the screen
		// handled the link itself.
		return client.shouldOverrideUrlLoading(w, link);
	}

	/**
	 * Gives the app a fixed position before the food list (type 0) loads, then waits for its first
	 * page of 10 rows.
	 */
	private Shop foodList() {
		app.latitude = 36.0600;
		app.longitude = 120.3300;
		Shop shop = start(Shop.class, extras("type", "0"));
		waitRows(list(shop), 10);
		return shop;
	}

	private ShopDetail openShop(Shop shop, String name) {
		tapRow(list(shop), column(list(shop), "name").indexOf(name));
		return start(ShopDetail.class, next(shop, ShopDetail.class));
	}

	// ---- shops ----

	@Test
	public void shopListShowsDistancesFromTheFixPagesAndRefreshes() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Shop shop = start(Shop.class, extras("type", "0"));
		// The simulated fix sits at 栈桥豆浆油条's coordinates, the same ones its detail page passes as
		// map_x 36.0610 and map_y 120.3150, so its distance shows 0.0公里.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(36.0610); // at 栈桥豆浆油条
		fix.setLongitude(120.3150);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		ListView l = list(shop);
		waitRows(l, 10);
		assertEquals("美食", ((TextView) shop.findViewById(R.id.tvTitle)).getText().toString());
		// Position 1 is the first data row, past the header.
		View first = l.getAdapter().getView(1, null, l);
		assertEquals("栈桥豆浆油条", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("0.0公里", ((TextView) first.findViewById(R.id.txt_dis)).getText().toString());
		assertEquals("人均：15元", ((TextView) first.findViewById(R.id.txt_price)).getText().toString());

		// One more page adds a single row, 11 in all; pulling down reloads page one and the list
		// drops back to 10.
		loadMore(l);
		waitRows(l, 11);
		pullDown(l);
		waitRows(l, 10);
	}

	@Test
	public void shopFiltersOrderAndSearch() {
		Shop shop = foodList();
		ListView l = list(shop);
		filter(shop, R.id.spnOrder, "消费从低到高");
		// Reordering keeps the count, so the wait is on the new first row instead.
		TestSupport.waitUntil(() -> "栈桥豆浆油条".equals(row(l, 0).get("name")) && noProgress());
		filter(shop, R.id.spnClass, "火锅");
		// Class 火锅 narrows the list to one shop; choosing 全部 afterwards brings back the full first
		// page.
		waitRows(l, 1);
		assertEquals("暖锅小馆", row(l, 0).get("name"));
		filter(shop, R.id.spnClass, "全部");
		waitRows(l, 10);
		search(shop, "烧烤 "); // a keyword with a space reaches the server escaped
		waitRows(l, 1);
		assertEquals("老街烧烤", row(l, 0).get("name"));
	}

	@Test
	public void shoppingListHasItsTitleAndSubCategories() {
		app.longitude = 120.3300;
		// Type 2 is the shopping list, titled 购物, whose first page holds 3 rows.
		Shop gw = start(Shop.class, extras("type", "2"));
		waitRows(list(gw), 3);
		assertEquals("购物", ((TextView) gw.findViewById(R.id.tvTitle)).getText().toString());
		filter(gw, R.id.spnClass, "书店");
		waitRows(list(gw), 1);
		assertEquals("海边书店", row(list(gw), 0).get("name"));
	}

	@Test
	public void shopSearchWithABlankKeywordKeepsTheList() {
		Shop shop = foodList();
		// A keyword of spaces only starts no load: no progress dialog appears and the ten rows
		// stay.
		search(shop, "  ");
		assertTrue(noProgress());
		assertEquals(10, rows(list(shop)));
	}

	@Test
	public void shopRowOpensDetailPageFromServerValues() {
		Shop shop = foodList();
		tapRow(list(shop), 0);
		// Row 0 in the default order is 海边渔家菜馆 with id 201. The intent carries the id, the name,
		// the list type and the whole row map, which must equal the adapter's row.
		Intent it = next(shop, ShopDetail.class);
		assertEquals("201", it.getStringExtra("id"));
		assertEquals("海边渔家菜馆", it.getStringExtra("name"));
		assertEquals("0", it.getStringExtra("type"));
		assertEquals(row(list(shop), 0), it.getSerializableExtra("map"));

		ShopDetail detail = start(ShopDetail.class, it);
		String html = page(loadedPage(detail));
		// The rendered page holds the address, a map: link, a star picture and the shop's image;
		// once it is loaded, both progress views are hidden.
		assertTrue(html.contains("市南区太平路30号"));
		assertTrue(html.contains("href=\"map:36.0600:120.3300\""));
		assertTrue(html.contains("star45.png"));
		assertTrue(html.contains("shop-yujia-2.png"));
		assertEquals(View.GONE, detail.findViewById(R.id.ivPgb).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.pgb).getVisibility());
	}

	@Test
	public void shopVotesUpAndDownOnTheServer() throws Exception {
		ShopDetail detail = openShop(foodList(), "鲁味人家");
		WebView w = loadedPage(detail);
		String url = "http://mtravel.example/index.php?r=mobile/topicInfo/itemInfo&did=203";
		// Counts are read before voting, so the check is on an increase of one, whatever earlier
		// runs left on the server.
		int up = server(url).getInt("u_num"), down = server(url).getInt("d_num");
		// An act:url_ding link is handled by the screen itself; the screen then runs
		// javascript:up_num() on the page, and the test waits for that before reading the server
		// again.
		assertTrue(follow(w, "act:url_ding"));
		TestSupport.waitUntil(() -> "javascript:up_num()".equals(shadowOf(w).getLastLoadedUrl()));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		follow(w, "act:url_down");
		TestSupport.waitUntil(() -> "javascript:down_num()".equals(shadowOf(w).getLastLoadedUrl()));
		assertEquals(up + 1, server(url).getInt("u_num"));
		assertEquals(down + 1, server(url).getInt("d_num"));
	}

	@Test
	public void shopCommentIsPostedFromTheCommentBar() throws Exception {
		ShopDetail detail = openShop(foodList(), "劈柴院小吃");
		loadedPage(detail);
		// llcmt_a is the comment bar and llcmt_b the input area; btnLook swaps which of them is
		// shown.
		View bar = detail.findViewById(R.id.llcmt_a), input = detail.findViewById(R.id.llcmt_b);
		detail.findViewById(R.id.btnLook).performClick();
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.VISIBLE, input.getVisibility());
		detail.findViewById(R.id.btnReply).performClick(); // nothing typed: nothing sent
		assertTrue(noProgress());

		// nanoTime makes the text unique, so the newest comment on the server can be matched to
		// this run.
		String text = "凉粉很好吃" + System.nanoTime();
		final EditText reply = (EditText) detail.findViewById(R.id.txtReply);
		reply.setText(text);
		detail.findViewById(R.id.btnReply).performClick();
		TestSupport.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, bar.getVisibility());
		// After posting, the bar returns and the input is emptied.
		assertEquals("", reply.getText().toString());
		JSONArray latest = server("http://mtravel.example/index.php?r=mobile/topicInfo/itemInfo&did=204").getJSONArray("comment");
		// The test expects the new comment first in the server's comment array.
		assertEquals(text, latest.getJSONObject(0).getString("comment_text"));
	}

	@Test
	public void shopPageLinksOpenTheirScreens() {
		ShopDetail detail = openShop(foodList(), "栈桥豆浆油条");
		WebView w = loadedPage(detail);
		// The spot link carries its name percent-encoded, between double colons, followed by id
		// 101.
		assertTrue(page(w).contains("attrac::%E6%A0%88%E6%A1%A5::101"));
		// the introduction's markup stays, written out as markup
		assertTrue(page(w).contains("<img src=\"http://img.cityguide.example/pic/shop-212-2.png?w=300&amp;h=140\">"));
		// The all-comments link opens Comments with this shop's id, 212, and type 1.
		follow(w, "act:url_allcomments");
		Intent it = next(detail, Comments.class);
		assertEquals("212", it.getStringExtra("id"));
		assertEquals("1", it.getStringExtra("type"));
		// A map: link is split on its colons, and both parts are passed on as the same strings.
		follow(w, "map:36.0610:120.3150");
		it = next(detail, AMapActivity.class);
		assertEquals("36.0610", it.getStringExtra("map_x"));
		assertEquals("120.3150", it.getStringExtra("map_y"));
		// The attrac:: link gives cid 101 and the decoded name 栈桥.
		follow(w, "attrac::%E6%A0%88%E6%A1%A5::101");
		it = next(detail, ScexDetail.class);
		assertEquals("101", it.getStringExtra("cid"));
		assertEquals("栈桥", it.getStringExtra("name"));
		// The separator is a double colon, so the single colon inside the audio URL stays, and the
		// URL reaches TravelMedia whole.
		follow(w, "video::http://img.cityguide.example/audio/zhanqiao.wav::%E6%A0%88%E6%A1%A5%E8%AE%B2%E8%A7%A3");
		it = next(detail, TravelMedia.class);
		assertEquals("http://img.cityguide.example/audio/zhanqiao.wav", it.getStringExtra("url"));
		assertEquals("栈桥讲解", it.getStringExtra("name"));
		// A map link with no coordinates starts nothing and shows a toast instead.
		follow(w, "map::");
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertEquals("此地址没有坐标信息", ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.ivComment).performClick();
		// ivComment starts a chooser; the share intent it wraps sits under EXTRA_INTENT, with the
		// shop name as subject.
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("栈桥豆浆油条", share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void shopStarKeepsTheFavouriteShownInTheFavouritesList() {
		Shop shop = foodList();
		// Row 2 of the food list is the shop starred below; its id is compared with the favourites
		// row later.
		HashMap<String, Object> saved = row(list(shop), 2);
		ShopDetail detail = openShop(shop, saved.get("name").toString());
		View star = detail.findViewById(R.id.ivStar);
		star.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		Intent mine = extras("type", "0").putExtra("ismy", true);
		// Favourites are counted with no wait, so this list is filled while the screen is set up.
		// Its search icon is hidden.
		Shop favourites = start(Shop.class, mine);
		assertEquals("美食收藏列表", ((TextView) favourites.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(View.GONE, favourites.findViewById(R.id.ivSou).getVisibility());
		assertEquals(1, rows(list(favourites)));
		tapRow(list(favourites), 0);
		assertEquals(saved.get("id"), next(favourites, ShopDetail.class).getStringExtra("id"));

		// Tapping the same star again removes the favourite, and a freshly started favourites list
		// is then empty.
		star.performClick();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list(start(Shop.class, mine))));
	}

	@Test
	public void shopOpenedFromAnArticleLinkHasNoStarAndStillComments() {
		// Opened with show "0" and no row map, as from a link in an article; the star is hidden
		// but commenting still works.
		Intent it = extras("id", "205").putExtra("name", "暖锅小馆").putExtra("type", "0").putExtra("show", "0");
		ShopDetail detail = start(ShopDetail.class, it);
		assertTrue(page(loadedPage(detail)).contains("崂山区海口路9号"));
		assertEquals(View.GONE, detail.findViewById(R.id.ivStar).getVisibility());
		detail.findViewById(R.id.btnLook).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.llcmt_b).getVisibility());
	}

	// ---- events ----

	@Test
	public void eventsTabListsPagesFiltersAndSearches() {
		TabActive tab = start(TabActive.class, new Intent());
		ListView l = list(tab);
		waitRows(l, 10);
		loadMore(l); // a full first page leaves the next page open
		waitRows(l, 11);
		pullDown(l);
		waitRows(l, 10);
		// Ordering by 热度 puts 青岛国际啤酒节 first.
		filter(tab, R.id.spnOrder, "热度");
		TestSupport.waitUntil(() -> "青岛国际啤酒节".equals(row(l, 0).get("title")) && noProgress());
		// Class 优惠 leaves 5 events; the search that follows leaves one.
		filter(tab, R.id.spnClass, "优惠");
		waitRows(l, 5);
		assertTrue(column(l, "title").contains("有轨电车周末优惠"));
		search(tab, "门票");
		waitRows(l, 1);
		assertEquals("崂山春季门票优惠", row(l, 0).get("title"));
	}

	@Test
	public void eventsTabHeaderShowsWeatherAndOpensWeatherAndContact() {
		HashMap<String, String> weather = new HashMap<String, String>();
		weather.put("wendu", "26℃");
		weather.put("location", "青岛");
		weather.put("tushi", "qing");
		// The weather map in the app's recent items is what the header shows, read by the keys
		// wendu, location and tushi.
		app.getRecentItems().add(weather);
		TabActive tab = start(TabActive.class, new Intent());
		assertEquals("26℃", ((TextView) tab.findViewById(R.id.weather_num)).getText().toString());
		assertEquals("青岛", ((TextView) tab.findViewById(R.id.weather_area)).getText().toString());
		// The weather area opens Weather, and the logo opens the bundled contact page with its
		// title.
		tab.findViewById(R.id.weather_ll).performClick();
		next(tab, Weather.class);
		tab.findViewById(R.id.ivLogo).performClick();
		Intent it = next(tab, WebPage.class);
		assertEquals("file:///android_res/raw/lxwm.htm", it.getStringExtra("url"));
		assertEquals("联系我们", it.getStringExtra("title"));
	}

	@Test
	public void eventStarredInDetailIsListedInFavouriteEvents() {
		TabActive tab = start(TabActive.class, new Intent());
		waitRows(list(tab), 10);
		HashMap<String, Object> event = row(list(tab), 1);
		tapRow(list(tab), 1);
		Intent it = next(tab, InfoDetail.class);
		assertEquals(event.get("xid"), it.getStringExtra("xid"));
		// Events travel as type 8, which is also the key of their favourites store in
		// loadStoreList.
		assertEquals(8, it.getIntExtra("type", -1));
		InfoDetail detail = start(InfoDetail.class, it);
		detail.findViewById(R.id.ivStar).performClick();
		assertTrue(app.loadStoreList(app, 8).contains(event));

		// Active started with ismy lists the stored favourite events.
		Active mine = start(Active.class, new Intent().putExtra("ismy", true));
		assertEquals("活动收藏列表", ((TextView) mine.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(1, rows(list(mine)));
		assertEquals(event.get("title"), row(list(mine), 0).get("title"));
		tapRow(list(mine), 0);
		assertEquals(event.get("xid"), next(mine, InfoDetail.class).getStringExtra("xid"));
		// Back finishes the favourites screen.
		mine.findViewById(R.id.ivBack).performClick();
		assertTrue(mine.isFinishing());
	}

	@Test
	public void dismostListsEntriesPagesAndOpensOne() {
		Dismost d = start(Dismost.class, new Intent());
		ListView l = list(d);
		waitRows(l, 10);
		// a next page that fails is asked for again
		String url = ReflectionHelpers.getField(d, "url");
		ReflectionHelpers.setField(d, "url", url.replace("r=mobile", "r=none"));
		loadMore(l);
		TestSupport.waitUntil(() -> "连接服务器失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
		ReflectionHelpers.setField(d, "url", url);
		loadMore(l);
		waitRows(l, 11);
		pullDown(l);
		waitRows(l, 10);
		tapRow(l, 0);
		assertEquals(row(l, 0).get("xid"), next(d, InfoDetail.class).getStringExtra("xid"));
	}

	@Test
	public void menuRefreshLeavesNoProgressDialogBehind() {
		// Shop needs the app's position set before it loads.
		app.longitude = 120.3300;
		Activity[] lists = {start(Dismost.class, new Intent()), start(Trip.class, new Intent()),
				start(Shop.class, extras("type", "0")), start(TabActive.class, new Intent())};
		for (Activity a : lists) {
			waitRows(list(a), 10);
			// Selecting menu item 0 reloads the list; afterwards every shown dialog is checked to
			// be closed, not only the latest one.
			a.onOptionsItemSelected(new RoboMenuItem(0));
			TestSupport.waitUntil(() -> noProgress());
			for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
		}
	}

	// ---- day trips ----

	@Test
	public void tripListPagesFiltersSearchesAndOpensATrip() {
		Trip trip = start(Trip.class, new Intent());
		ListView l = list(trip);
		waitRows(l, 10);
		loadMore(l);
		waitRows(l, 11);
		pullDown(l);
		waitRows(l, 10);
		// Class 二日游 leaves 3 trips, and every one of them has days "2".
		filter(trip, R.id.spnClass, "二日游");
		waitRows(l, 3);
		assertTrue(column(l, "days").stream().allMatch("2"::equals));
		filter(trip, R.id.spnClass, "全部");
		waitRows(l, 10);
		filter(trip, R.id.spnOrder, "热度");
		// Ordering by 热度 puts 海滨风光一日游 first; searching 崂山 then leaves two trips.
		TestSupport.waitUntil(() -> "海滨风光一日游".equals(row(l, 0).get("name")) && noProgress());
		search(trip, "崂山");
		waitRows(l, 2);
		tapRow(l, 0);
		Intent it = next(trip, TripDetail.class);
		// Like the shop list, the trip intent carries the xid, the name and the row map itself.
		assertEquals(row(l, 0).get("xid"), it.getStringExtra("xid"));
		assertEquals(row(l, 0).get("name"), it.getStringExtra("name"));
		assertEquals(row(l, 0), it.getSerializableExtra("map"));
	}

	@Test
	public void tripListWithoutNetworkSaysSo() {
		// With no active network, the screen shows its network toast, closes its progress dialog
		// and lists nothing.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Trip trip = start(Trip.class, new Intent());
		TestSupport.waitUntil(() -> "网络错误，无法连接到服务器".equals(ShadowToast.getTextOfLatestToast()) && noProgress());
		assertEquals(0, rows(list(trip)));
	}

	private TripDetail openTrip(String xid) {
		Trip trip = start(Trip.class, new Intent());
		waitRows(list(trip), 10);
		// The trip must be on the first page, since it is found there by xid.
		tapRow(list(trip), column(list(trip), "xid").indexOf(xid));
		return start(TripDetail.class, next(trip, TripDetail.class));
	}

	@Test
	public void tripDetailShowsPlanAndItsSpotsOpenScenicDetail() {
		TripDetail detail = openTrip("301");
		WebView w = loadedPage(detail);
		String html = page(w);
		assertTrue(html.contains("star45.png"));
		assertTrue(html.contains("trip-laocheng-2.png"));
		assertTrue(html.contains("从栈桥出发"));
		// Spot links sit in the HTML as scex::id::name with the name raw. Following one with the
		// name percent-encoded still gives ScenicDetail the decoded name.
		assertTrue(html.contains("<a href='scex::101::栈桥'>栈桥</a>"));
		assertEquals(View.GONE, detail.findViewById(R.id.pgb).getVisibility());
		follow(w, "scex::101::%E6%A0%88%E6%A1%A5");
		Intent it = next(detail, ScenicDetail.class);
		assertEquals("101", it.getStringExtra("cid"));
		assertEquals("栈桥", it.getStringExtra("name"));

		// An unknown xid ends in the network error toast, and no page is ever rendered.
		TripDetail missing = start(TripDetail.class, new Intent().putExtra("xid", "99999").putExtra("name", "无"));
		TestSupport.waitUntil(() -> "网络错误，无法连接到服务器".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(page((WebView) missing.findViewById(R.id.webView)));
	}

	@Test
	public void tripVotesUpAndDownOnTheServer() throws Exception {
		TripDetail detail = openTrip("304");
		WebView w = loadedPage(detail);
		String url = "http://travel.example/index.php?r=mobile/viewLine/view&xid=304";
		// Trip counts use the keys up_num and down_num, where shops use u_num and d_num.
		int up = server(url).getInt("up_num"), down = server(url).getInt("down_num");
		follow(w, "act:url_ding");
		TestSupport.waitUntil(() -> "javascript:up_num()".equals(shadowOf(w).getLastLoadedUrl()));
		follow(w, "act:url_down");
		TestSupport.waitUntil(() -> "javascript:down_num()".equals(shadowOf(w).getLastLoadedUrl()));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals(up + 1, server(url).getInt("up_num"));
		assertEquals(down + 1, server(url).getInt("down_num"));
	}

	@Test
	public void tripStarAndShareAndFavouriteTrips() {
		TripDetail detail = openTrip("302");
		loadedPage(detail);
		detail.findViewById(R.id.ivComment).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("海滨风光一日游", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text starts with the trip name followed by two spaces.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("海滨风光一日游  "));

		detail.findViewById(R.id.ivStar).performClick();
		Trip mine = start(Trip.class, new Intent().putExtra("ismy", true));
		assertEquals("行程收藏列表", ((TextView) mine.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(1, rows(list(mine)));
		tapRow(list(mine), 0);
		assertEquals("302", next(mine, TripDetail.class).getStringExtra("xid"));
		detail.findViewById(R.id.ivStar).performClick();
		// Trips are stored under type 2; the second tap on the star empties that store.
		assertEquals(0, app.loadStoreList(app, 2).size());
	}

	@Test
	public void tripFavouritesListOffersNoSearch() {
		Trip mine = start(Trip.class, new Intent().putExtra("ismy", true));
		// Like the shop favourites, the trip favourites list hides its search icon.
		assertEquals(View.GONE, mine.findViewById(R.id.ivSou).getVisibility());
	}
}
