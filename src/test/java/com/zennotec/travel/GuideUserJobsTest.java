/*
 * Robolectric tests of the guide screens and user screens, checked against data fetched through
 * HttpFetcher. The list tests build TabStrategy or Strategy, wait with waitUntil for the
 * asynchronous loads, and compare the titles shown with titles fetched directly from the same list
 * query. This covers paging, filters, search and failed loads. Other tests cover InfoDetail
 * articles: page content, the favourite star, sharing, in-page links and font size. The remaining
 * tests cover the Store favourites hub, Sina and QQ login and logout through TabMore, and the
 * complaint screen. State that crosses screens is read from MyApp's lists and its
 * SharedPreferences.
 */
package com.zennotec.travel;

import static com.zennotec.travel.TestSupport.waitUntil;
import static com.zennotec.travel.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennotec.image.HttpFetcher;
import com.zennotec.image.PrefKeys;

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
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideUserJobsTest {
	/**
	 * The guide list query for class 1. Each test appends the order, type, key and page parameters
	 * it expects the screen to have sent.
	 */
	private static final String LIST = "http://mtravel.example/index.php?r=mobile/info/list&class=1";
	private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

	/** The titles the server gives for one query of the guide list. */
	private static List<String> serverTitles(String query) throws Exception {
		// The reply is a JSON array of row objects. Titles are kept in server order, so comparing
		// the lists also checks the order.
		JSONArray rows = new JSONArray(HttpFetcher.fetchText(LIST + query, "", ""));
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.length(); i++) {
			titles.add(rows.getJSONObject(i).getString("title"));
		}
		return titles;
	}

	/**
	 * Builds one row as the list screen is expected to hold it: xid, title and detail are copied,
	 * and the server's "images" value goes under "image". Tests use it as InfoDetail's map and as
	 * the stored favourite.
	 */
	private static HashMap<String, Object> serverRow(String query, int i) throws Exception {
		JSONObject o = new JSONArray(HttpFetcher.fetchText(LIST + query, "", "")).getJSONObject(i);
		HashMap<String, Object> row = new HashMap<String, Object>();
		for (String k : new String[] { "xid", "title", "detail" }) {
			row.put(k, o.getString(k));
		}
		row.put("image", o.getString("images"));
		return row;
	}

	/**
	 * Titles of the displayed rows in list order. toString lets rows with Object values be
	 * compared with the String lists from serverTitles.
	 */
	private static List<String> shownTitles(List<? extends HashMap<String, ?>> rows) {
		List<String> titles = new ArrayList<String>();
		for (HashMap<String, ?> row : rows) {
			titles.add(row.get("title").toString());
		}
		return titles;
	}

	/**
	 * Waits until the first page is in the list and the progress dialog has closed, so callers
	 * start from a settled screen.
	 */
	private static TabStrategy loadedGuideTab() {
		final TabStrategy tab = Robolectric.buildActivity(TabStrategy.class).setup().get();
		waitUntil(() -> !tab.dataList.getTopList().isEmpty() && !tab.progressDialog.isShowing());
		return tab;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Takes the next recorded started-activity intent off Robolectric's queue, so each call sees a
	 * later start. It returns null when none is left.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * A negative type leaves out both the type and the map extras, which gives an untyped article.
	 */
	private static InfoDetail article(String xid, int type, HashMap<String, Object> map) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), InfoDetail.class).putExtra("xid", xid);
		if (type >= 0) {
			i.putExtra("type", type).putExtra("map", map);
		}
		return Robolectric.buildActivity(InfoDetail.class, i).setup().get();
	}

	/**
	 * Login finishing itself is taken as the end of sign-in.
	 */
	private Login signIn(int button) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		click(login, button);
		waitUntil(login::isFinishing);
		return login;
	}

	/**
	 * Login state shares this preferences file with other values, such as the weather city and the
	 * buyer's contact name.
	 */
	private SharedPreferences loginPrefs() {
		return app.getSharedPreferences(PrefKeys.shareLoginTagKey, Context.MODE_PRIVATE);
	}

	/**
	 * The first page holds 10 guides, and loadMore must append page 2 after them. Opening a guide
	 * starts InfoDetail with the row's xid, type 7 and the row itself as the map.
	 */
	@Test
	public void guideTabListsClassOneGuidesLoadsTheNextPageAndOpensOneAsTypeSeven() throws Exception {
		TabStrategy tab = loadedGuideTab();
		assertEquals(serverTitles("&page=1"), shownTitles(tab.dataList.getTopList()));
		assertEquals(10, tab.dataList.getTopList().size());

		tab.loadMore();
		List<String> both = serverTitles("&page=1");
		both.addAll(serverTitles("&page=2"));
		waitUntil(() -> tab.dataList.getTopList().size() > 10);
		assertEquals(both, shownTitles(tab.dataList.getTopList()));

		HashMap<String, Object> first = tab.dataList.getTopList().get(0);
		// Position 1, not 0, because the pull header occupies row 0.
		tab.listView.performItemClick(null, 1, 0);
		Intent open = next(tab);
		assertEquals(InfoDetail.class.getName(), open.getComponent().getClassName());
		assertEquals(first.get("xid"), open.getStringExtra("xid"));
		assertEquals(7, open.getIntExtra("type", -1));
		assertEquals(first, open.getSerializableExtra("map"));
	}

	@Test
	public void orderAndTypeFiltersGoToTheLabelsTheyAreBoundTo() throws Exception {
		TabStrategy tab = loadedGuideTab();
		click(tab, R.id.spnOrder);
		pick(1);
		waitUntil(() -> !tab.progressDialog.isShowing());
		assertEquals("点击量", tab.orderText.getText().toString());
		assertEquals(serverTitles("&order=1&page=1"), shownTitles(tab.dataList.getTopList()));

		click(tab, R.id.spnClass);
		pick(2);
		waitUntil(() -> !tab.progressDialog.isShowing());
		assertEquals("美食", tab.classText.getText().toString());
		assertEquals("点击量", tab.orderText.getText().toString());
		// The type pick keeps the order chosen earlier, so the query carries both order=1 and
		// type=2.
		assertEquals(serverTitles("&order=1&type=2&page=1"), shownTitles(tab.dataList.getTopList()));
	}

	@Test
	public void searchSendsTheTypedKeywordEscaped() throws Exception {
		TabStrategy tab = loadedGuideTab();
		click(tab, R.id.ivSou);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText("海鲜 ");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !tab.progressDialog.isShowing());
		assertEquals(serverTitles("&key=%E6%B5%B7%E9%B2%9C&page=1"), shownTitles(tab.dataList.getTopList()));
		assertTrue(shownTitles(tab.dataList.getTopList()).contains("青岛海鲜怎么吃"));
		assertEquals("海鲜 ", tab.key);
	}

	@Test
	public void failedLoadsKeepTheGuidesShownAndDoNotSkipAPage() throws Exception {
		TabStrategy tab = loadedGuideTab();
		List<String> shown = shownTitles(tab.dataList.getTopList());

		// An order the server cannot serve makes the refresh fail. The toast and the closed dialog
		// show that the failure was handled, and the old rows must remain.
		tab.order = "no such";
		tab.refresh();
		waitUntil(() -> "连接服务器失败,请重试".equals(ShadowToast.getTextOfLatestToast()) && !tab.progressDialog.isShowing());
		assertEquals(shown, shownTitles(tab.dataList.getTopList()));

		ShadowToast.reset();
		tab.loadMore();
		waitUntil(() -> "连接服务器失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the order lets the next loadMore succeed. Its new rows must be exactly page 2,
		// which shows that the failed attempt did not move the page on.
		tab.order = "";
		tab.loadMore();
		waitUntil(() -> tab.dataList.getTopList().size() > shown.size());
		assertEquals(serverTitles("&page=2"), shownTitles(tab.dataList.getTopList()).subList(shown.size(),
				tab.dataList.getTopList().size()));

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a refresh gives the network error toast, and the list still
		// holds its rows.
		shadowOf(cm).setActiveNetworkInfo(null);
		tab.refresh();
		waitUntil(() -> "网络错误，无法连接到服务器".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(tab.dataList.getTopList().isEmpty());
	}

	@Test
	public void weatherHeadersAndPagesOfTheGuideAndMoreTabs() {
		HashMap<String, String> weather = new HashMap<String, String>();
		weather.put("wendu", "25℃");
		weather.put("location", "市南区");
		weather.put("tushi", "qing");
		// Added before the tab is built, so the screen finds the entry during setup.
		app.getRecentItems().add(weather);

		TabStrategy tab = loadedGuideTab();
		assertEquals("25℃", ((TextView) tab.findViewById(R.id.weather_num)).getText().toString());
		assertEquals("市南区", ((TextView) tab.findViewById(R.id.weather_area)).getText().toString());
		assertEquals(R.drawable.qing_curve,
				shadowOf(tab.findViewById(R.id.weather_img).getBackground()).getCreatedFromResId());
		click(tab, R.id.weather_ll);
		assertEquals(Weather.class.getName(), next(tab).getComponent().getClassName());
		click(tab, R.id.ivLogo);
		assertEquals("file:///android_res/raw/lxwm.htm", next(tab).getStringExtra("url"));

		TabMore more = Robolectric.buildActivity(TabMore.class).setup().get();
		assertEquals("市南区", ((TextView) more.findViewById(R.id.weather_area)).getText().toString());
		click(more, R.id.weather_ll);
		assertEquals(Weather.class.getName(), next(more).getComponent().getClassName());
		int[] views = { R.id.btnTip, R.id.btnWrong, R.id.btnMy, R.id.ivLogo };
		String[] pages = { "xts.htm", "jc.htm", "lxwm.htm", "lxwm.htm" };
		for (int i = 0; i < views.length; i++) {
			click(more, views[i]);
			Intent page = next(more);
			assertEquals(WebPage.class.getName(), page.getComponent().getClassName());
			assertEquals("file:///android_res/raw/" + pages[i], page.getStringExtra("url"));
		}
	}

	@Test
	public void articleIsFilledFromTheServerAndItsStarSavesAndRemovesTheGuide() throws Exception {
		HashMap<String, Object> row = serverRow("&page=1", 0);
		InfoDetail detail = article((String) row.get("xid"), 7, row);
		waitUntil(() -> shadowOf(detail.webView).getLastLoadDataWithBaseURL() != null);
		JSONObject art = new JSONObject(HttpFetcher.fetchText(
				"http://api.example/index.php?r=mobile/info/view&xid=" + row.get("xid"), "", ""));
		String page = shadowOf(detail.webView).getLastLoadDataWithBaseURL().data;
		for (String key : new String[] { "title", "source", "createtime" }) {
			assertTrue(key, page.contains(TextUtils.htmlEncode(art.getString(key))));
		}
		// the article's links and picture stay, written out as markup
		assertTrue(page.contains(art.getString("content").replace('\'', '"').replace("&", "&amp;")));
		assertEquals(art.getString("title"), detail.titleView.getText().toString());
		// Once the page is in, the loading picture is hidden.
		assertEquals(View.GONE, detail.progressImage.getVisibility());

		ImageView star = (ImageView) detail.findViewById(R.id.ivStar);
		star.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(app.loadStoreList(app, 7).contains(row));
		assertEquals(R.drawable.star, shadowOf(star.getDrawable()).getCreatedFromResId());

		InfoDetail again = article((String) row.get("xid"), 7, row);
		View starAgain = again.findViewById(R.id.ivStar);
		assertEquals("1", starAgain.getTag());
		starAgain.performClick();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertFalse(app.loadStoreList(app, 7).contains(row));
	}

	@Test
	public void articleSharesItsLinkAndOpensTheScreensItsLinksName() {
		InfoDetail detail = article("511", 7, new HashMap<String, Object>());
		waitUntil(() -> shadowOf(detail.webView).getLastLoadDataWithBaseURL() != null);
		click(detail, R.id.ivComment);
		Intent chooser = next(detail);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("&id=511"));

		WebViewClient client = shadowOf(detail.webView).getWebViewClient();
		String[] links = { "sce:101:%E6%A0%88%E6%A1%A5", "shop:201:x", "news:514:x", "trip:301:x", "ticket:102:x" };
		Class<?>[] screens = { ScenicDetail.class, ShopDetail.class, InfoDetail.class, TripDetail.class,
				TicketDetail.class };
		String[] idKeys = { "cid", "id", "xid", "xid", "cid" };
		for (int i = 0; i < links.length; i++) {
			assertTrue(client.shouldOverrideUrlLoading(detail.webView, links[i]));
			Intent open = next(detail);
			assertEquals(screens[i].getName(), open.getComponent().getClassName());
			// split(":")[1] is the id part, for example 101 for the first link.
			assertEquals(links[i].split(":")[1], open.getStringExtra(idKeys[i]));
		}
		client.shouldOverrideUrlLoading(detail.webView, "sce:101:%E6%A0%88%E6%A1%A5");
		assertEquals("栈桥", next(detail).getStringExtra("name"));
		client.shouldOverrideUrlLoading(detail.webView, "http://www.example.com/a");
		assertEquals(Intent.ACTION_VIEW, next(detail).getAction());
	}

	@Test
	public void theSavedFontSizeIsAppliedOnceThePageHasLoaded() {
		InfoDetail detail = article("511", 7, new HashMap<String, Object>());
		WebView web = detail.webView;
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, "");
		assertEquals("javascript:showSmallSize()", shadowOf(web).getLastLoadedUrl());
		app.getSharedPreferences(PrefKeys.preferencesName, 0).edit().putInt("newsfontsize", 2).commit();
		client.onPageFinished(web, "");
		assertEquals("javascript:showBigSize()", shadowOf(web).getLastLoadedUrl());

		TripDetail trip = Robolectric.buildActivity(TripDetail.class, new Intent(app, TripDetail.class).putExtra("xid", "301"))
				.setup().get();
		shadowOf(trip.webView).getWebViewClient().onPageFinished(trip.webView, "");
		assertEquals("javascript:showBigSize()", shadowOf(trip.webView).getLastLoadedUrl());
	}

	@Test
	public void anArticleTheServerCannotGiveToastsAndAnUntypedOneHasNoStar() {
		InfoDetail detail = article("99999", -1, null);
		waitUntil(() -> "网络错误，无法连接到服务器".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(detail.webView).getLastLoadDataWithBaseURL());
		assertEquals(View.GONE, detail.findViewById(R.id.ivStar).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.ivComment).getVisibility());
	}

	@Test
	public void favouritesHubOpensEachSavedListInItsMyMode() {
		Store store = Robolectric.buildActivity(Store.class).setup().get();
		int[] buttons = { R.id.btnScenic, R.id.btnTicket, R.id.btnTrip, R.id.btnActive, R.id.btnStrategy,
				R.id.btnFood, R.id.btnYl, R.id.btnGw };
		Class<?>[] lists = { Scenic.class, Ticket.class, Trip.class, Active.class, Strategy.class, Shop.class,
				Shop.class, Shop.class };
		String[] shopTypes = { null, null, null, null, null, "0", "1", "2" };
		for (int i = 0; i < buttons.length; i++) {
			click(store, buttons[i]);
			Intent open = next(store);
			assertEquals(lists[i].getName(), open.getComponent().getClassName());
			assertTrue(open.getBooleanExtra("ismy", false));
			assertEquals(shopTypes[i], open.getStringExtra("type"));
		}
		click(store, R.id.ivBack);
		assertTrue(store.isFinishing());
	}

	@Test
	public void savedGuidesAreStoreSevenAndATapOpensTheArticleWithItsStar() throws Exception {
		HashMap<String, Object> row = serverRow("&page=1", 1);
		app.toggleFavorite(app, 7, row, true);
		Store store = Robolectric.buildActivity(Store.class).setup().get();
		click(store, R.id.btnStrategy);
		Strategy saved = Robolectric.buildActivity(Strategy.class, next(store)).setup().get();
		assertEquals("攻略收藏列表", ((TextView) saved.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(1, saved.adapter.getCount());
		assertEquals(row.get("title"), ((HashMap<?, ?>) saved.adapter.getItem(0)).get("title"));

		saved.listView.performItemClick(null, 1, 0);
		Intent open = next(saved);
		assertEquals(InfoDetail.class.getName(), open.getComponent().getClassName());
		assertEquals(row.get("xid"), open.getStringExtra("xid"));
		assertEquals(7, open.getIntExtra("type", -1));
		InfoDetail detail = Robolectric.buildActivity(InfoDetail.class, open).setup().get();
		assertEquals("1", detail.findViewById(R.id.ivStar).getTag());
	}

	@Test
	public void onlineGuideListRefreshReplacesAndNextPageAppends() throws Exception {
		Strategy list = Robolectric.buildActivity(Strategy.class).setup().get();
		waitUntil(() -> list.dataHolder.getTopList().size() == 10 && !list.progressDialog.isShowing());
		list.loadMore();
		waitUntil(() -> list.dataHolder.getTopList().size() > 10);
		List<String> both = serverTitles("&page=1");
		both.addAll(serverTitles("&page=2"));
		assertEquals(both, shownTitles(list.dataHolder.getTopList()));

		list.refresh();
		waitUntil(() -> !list.progressDialog.isShowing());
		assertEquals(serverTitles("&page=1"), shownTitles(list.dataHolder.getTopList()));
		assertEquals(10, list.adapter.getCount());
	}

	@Test
	public void menuRefreshOfTheGuideListsLeavesNoProgressDialog() {
		TabStrategy tab = loadedGuideTab();
		Strategy list = Robolectric.buildActivity(Strategy.class).setup().get();
		waitUntil(() -> list.dataHolder.getTopList().size() == 10 && !list.progressDialog.isShowing());
		tab.onOptionsItemSelected(new RoboMenuItem(0));
		list.onOptionsItemSelected(new RoboMenuItem(0));
		waitUntil(() -> !tab.progressDialog.isShowing() && !list.progressDialog.isShowing());
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing());
		}
	}

	@Test
	public void sinaLoginRegistersTheMemberAndTheMoreTabShowsItAndOpensOrders() {
		TabMore more = Robolectric.buildActivity(TabMore.class).setup().get();
		assertEquals("登录", more.loginButton.getText().toString());
		click(more, R.id.btnLogin);
		org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(more)
				.getNextStartedActivityForResult();
		assertEquals(Login.class.getName(), asked.intent.getComponent().getClassName());

		Login login = signIn(R.id.ivSina);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		SharedPreferences prefs = loginPrefs();
		String userId = prefs.getString(PrefKeys.loginIdKey, "");
		assertFalse(userId.isEmpty());
		assertEquals("1", prefs.getString(PrefKeys.loginTypeKey, ""));

		shadowOf(more).receiveResult(asked.intent, Activity.RESULT_OK, null);
		assertEquals(prefs.getString(PrefKeys.loginUsernameKey, "?"), more.userText.getText().toString());
		assertTrue(more.userText.getText().toString().startsWith("微博用户"));
		assertEquals("注销", more.loginButton.getText().toString());
		// The avatar arrives later, so the test waits for the drawable to change from the photobg
		// placeholder.
		waitUntil(() -> shadowOf(more.avatarImage.getDrawable()).getCreatedFromResId() != R.drawable.photobg);

		click(more, R.id.btnOrder);
		assertEquals(TicketOrder.class.getName(), next(more).getComponent().getClassName());

		signIn(R.id.ivSina);
		assertEquals(userId, loginPrefs().getString(PrefKeys.loginIdKey, ""));
	}

	@Test
	public void logoutClearsTheQqLoginAndMyOrdersThenAsksToLogIn() {
		signIn(R.id.ivQQ);
		assertEquals("2", loginPrefs().getString(PrefKeys.loginTypeKey, ""));
		TabMore more = Robolectric.buildActivity(TabMore.class).setup().get();
		assertTrue(more.userText.getText().toString().startsWith("QQ用户"));
		assertEquals("注销", more.loginButton.getText().toString());

		click(more, R.id.btnLogin);
		assertEquals("", loginPrefs().getString(PrefKeys.loginIdKey, ""));
		assertEquals("登录", more.loginButton.getText().toString());
		assertEquals("", more.userText.getText().toString());

		click(more, R.id.btnOrder);
		assertEquals("您还没有登录,请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(next(more));
		click(more, R.id.btnLogin);
		assertEquals(Login.class.getName(), shadowOf(more).getNextStartedActivityForResult().intent
				.getComponent().getClassName());
	}

	@Test
	public void logoutKeepsTheWeatherCityAndTheBuyersContact() {
		loginPrefs().edit().putString(PrefKeys.weatherCityKey, "烟台").putString(PrefKeys.CONTACT_NAME_KEY, "王五").commit();
		signIn(R.id.ivQQ);
		click(Robolectric.buildActivity(TabMore.class).setup().get(), R.id.btnLogin);
		assertEquals("", loginPrefs().getString(PrefKeys.loginTypeKey, ""));
		assertEquals("王五", loginPrefs().getString(PrefKeys.CONTACT_NAME_KEY, ""));
		assertEquals("烟台", HomeJobsTest.text(HomeJobsTest.loadedHome(), R.id.weather_area));
	}

	@Test
	public void complainShowsTheHotlineAndItsButtonDialsIt() {
		Intent i = new Intent(app, Complain.class).putExtra("title", "投诉建议");
		Complain complain = Robolectric.buildActivity(Complain.class, i).setup().get();
		assertEquals("投诉建议", ((TextView) complain.findViewById(R.id.txt_title)).getText().toString());
		assertTrue(((TextView) complain.findViewById(R.id.tvContent)).getText().toString().contains("12301"));
		click(complain, R.id.btnPhone);
		Intent dial = next(complain);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:12301", dial.getDataString());
	}
}
