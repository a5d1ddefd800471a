/*
 * Drives the scenic spot, attraction, ticket, comment, map, pay and order screens end to end
 * against live HTTP routes. Each test starts activities, waits for their background loads, then
 * checks rows, toasts, started intents, WebView pages and server state. Small helpers read list
 * rows, read the last page a WebView was given and fire its links. Favourites link the screens: a
 * detail star adds to the store id 0 list (spots) or the store id 3 list (tickets), and Scenic or
 * Ticket opened with "ismy" shows that list.
 */
package com.zennotec.travel;

import static com.zennotec.travel.TestSupport.loadMore;
import static com.zennotec.travel.TestSupport.pick;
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
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennotec.image.HttpFetcher;
import com.zennotec.image.PrefKeys;

import java.util.HashMap;
import java.util.List;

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

@RunWith(RobolectricTestRunner.class)
public class ScenicTicketJobsTest {
	private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
	/**
	 * Base for get(), which appends a route and parses the reply as JSON.
	 */
	private static final String HOST = "http://travel-app.example/index.php?r=";

	/**
	 * Extras come as key, value pairs in order; an odd count throws at extras[k + 1]. For example,
	 * start(ScenicDetail.class, "cid", "102", "name", "八大关") puts two string extras.
	 */
	private static <T extends Activity> T start(Class<T> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The row of data item pos as the list shows it (the list's first row is its pull header). */
	private static View row(ListView list, int pos) {
		// Builds a fresh view without a convertView, so it reflects the adapter's current data.
		// Data item 0 is adapter position 1.
		return list.getAdapter().getView(pos + 1, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String page(WebView web) {
		// Before any loadDataWithBaseURL the shadow has nothing. Returning "" lets contains()
		// checks keep failing while the wait loops, instead of throwing.
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	private static boolean link(WebView web, String url) {
		// Calls the page's WebViewClient as a tapped link would. The result is true when the
		// activity handled the link itself.
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	private static JSONObject get(String r) throws Exception {
		return new JSONObject(HttpFetcher.fetchText(HOST + r, "", ""));
	}

	private static Intent next(Activity a) {
		// Takes the next recorded start off the shadow's queue, so successive calls see successive
		// starts. It gives null when nothing more was started.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void waitToast(final String text) {
		// Toasts come from background work, so this waits until the latest one shows exactly this
		// text.
		TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Enables GPS, sets the fix as the last known location and also pushes it as an update, so the
	 * app gets it whether it reads the last location or listens for updates.
	 */
	private void fix(double lat, double lng) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lng);
		loc.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
		shadowOf(lm).simulateLocation(loc);
	}

	private void login() {
		// The screens treat this stored login id as the signed-in user. Before it is set, buying
		// opens Login and the orders button only shows a toast.
		app.getSharedPreferences(PrefKeys.shareLoginTagKey, 0).edit().putString(PrefKeys.loginIdKey, "1001").commit();
	}

	// ---- scenic list ----

	@Test
	public void scenicListShowsDistancesFromTheFixRefreshesAndPages() {
		// Enters through the home tab's scenic button, so the test also covers the intent that the
		// button builds.
		TabHome home = Robolectric.buildActivity(TabHome.class).setup().get();
		home.findViewById(R.id.ivScenic).performClick();
		Scenic scenic = Robolectric.buildActivity(Scenic.class, next(home)).setup().get();
		fix(36.0613, 120.3199);
		TestSupport.waitUntil(() -> rows(scenic.listView) == 10);
		assertEquals(36.0613, app.latitude, 1e-6);
		View first = row(scenic.listView, 0);
		assertEquals("栈桥", text(first, R.id.txt_title));
		// The fix equals this spot's coordinates, the same ones as its "map:36.0613:120.3199"
		// link, so the distance is 0.0 km.
		assertEquals("0.0公里", text(first, R.id.txt_dis));
		assertEquals("特色：百年海上长廊，看海鸥", text(first, R.id.txt_ts));

		loadMore(scenic.listView);
		// 10 + 3: the second page brought three spots.
		TestSupport.waitUntil(() -> rows(scenic.listView) == 13);
		// the short page was the last: the list stops offering more
		View footer = scenic.listView.getAdapter().getView(12 + 2, null, scenic.listView);
		assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_hint).getVisibility());
		pullDown(scenic.listView);
		// Pulling down reloads page one in place of both pages, so 13 rows drop back to 10.
		TestSupport.waitUntil(() -> rows(scenic.listView) == 10);
		assertEquals("栈桥", text(row(scenic.listView, 0), R.id.txt_title));
	}

	@Test
	public void scenicSearchSendsAKeywordWithSpaceAndChineseText() {
		Scenic scenic = start(Scenic.class);
		fix(36.0613, 120.3199);
		TestSupport.waitUntil(() -> rows(scenic.listView) == 10);
		scenic.findViewById(R.id.ivSou).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText edit = (EditText) shadowOf(dialog).getView();
		// The keyword holds Chinese text and a trailing space, so it has to reach the server
		// intact for the single match to come back.
		edit.setText("崂山 ");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> rows(scenic.listView) == 1);
		assertEquals("崂山风景区", text(row(scenic.listView, 0), R.id.txt_title));
	}

	@Test
	public void scenicFiltersByClassAndOrdersThroughTheFilterDialogs() {
		Scenic scenic = start(Scenic.class);
		fix(36.0613, 120.3199);
		TestSupport.waitUntil(() -> rows(scenic.listView) == 10);
		scenic.classView.performClick();
		pick(2); // AAAA
		assertEquals("AAAA", scenic.classView.getText().toString());
		TestSupport.waitUntil(() -> rows(scenic.listView) == 7);
		scenic.orderView.performClick();
		pick(5); // 价格从高到低
		assertEquals("价格从高到低", scenic.orderView.getText().toString());
		// Reordering leaves the row count unchanged, so the wait is for the order field to read
		// "5" and for the progress dialog to have closed.
		TestSupport.waitUntil(() -> "5".equals(scenic.order) && scenic.progressDialog != null && !scenic.progressDialog.isShowing());
		// last starts at MAX_VALUE so the first row passes. Each later price must be at most the
		// one before, while every row keeps the AAAA class.
		double last = Double.MAX_VALUE;
		for (int i = 0; i < rows(scenic.listView); i++) {
			// i + 1 skips the pull header.
			HashMap<?, ?> m = (HashMap<?, ?>) scenic.listView.getAdapter().getItem(i + 1);
			assertEquals("AAAA", m.get("ratings"));
			assertTrue(Double.parseDouble(m.get("x_money").toString()) <= last);
			last = Double.parseDouble(m.get("x_money").toString());
		}
	}

	@Test
	public void scenicRowOpensItsDetailAndFavouritesListShowsStoreZero() {
		Scenic scenic = start(Scenic.class);
		fix(36.0613, 120.3199);
		TestSupport.waitUntil(() -> rows(scenic.listView) == 10);
		// Position 2 is data row 1 plus the header. Adapter item 2 therefore holds the cid the
		// opened detail must receive.
		scenic.listView.performItemClick(row(scenic.listView, 1), 2, 2);
		Intent open = next(scenic);
		assertEquals(ScenicDetail.class.getName(), open.getComponent().getClassName());
		HashMap<?, ?> item = (HashMap<?, ?>) scenic.listView.getAdapter().getItem(2);
		assertEquals(item.get("cid"), open.getStringExtra("cid"));

		ScenicDetail detail = Robolectric.buildActivity(ScenicDetail.class, open).setup().get();
		View star = detail.findViewById(R.id.ivStar);
		star.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// "ismy" turns the same Scenic screen into the store 0 favourites list, titled
		// accordingly.
		Intent mine = new Intent(app, Scenic.class).putExtra("ismy", true);
		Scenic store = Robolectric.buildActivity(Scenic.class, mine).setup().get();
		assertEquals("景区收藏列表", text(store, R.id.tvTitle));
		assertEquals(1, rows(store.listView));
		assertEquals(item.get("name"), text(row(store.listView, 0), R.id.txt_title));
		// opened again from the list, the spot shows as a favourite and the star removes it
		ScenicDetail again = Robolectric.buildActivity(ScenicDetail.class, open).setup().get();
		// Tag "1" marks the star as already a favourite, so this click removes the spot and store
		// 0 ends up empty.
		assertEquals("1", again.findViewById(R.id.ivStar).getTag());
		again.findViewById(R.id.ivStar).performClick();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(app.loadStoreList(app, 0).isEmpty());
	}

	@Test
	public void menuRefreshLeavesNoProgressDialogBehind() {
		// Only the app's longitude field is set; no fix is simulated for this test.
		app.longitude = 120.3199;
		Scenic scenic = start(Scenic.class);
		Ticket ticket = start(Ticket.class);
		TestSupport.waitUntil(() -> rows(scenic.listView) == 10 && rows(ticket.listView) == 10);
		// Menu item 0 is sent to both lists at once. Afterwards every dialog either screen showed
		// must be closed, not only the current progress dialogs.
		scenic.onOptionsItemSelected(new RoboMenuItem(0));
		ticket.onOptionsItemSelected(new RoboMenuItem(0));
		TestSupport.waitUntil(() -> !scenic.progressDialog.isShowing() && !ticket.progressDialog.isShowing());
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(d.isShowing());
	}

	// ---- scenic and attraction detail ----

	@Test
	public void scenicDetailShowsTheServersPageAndVotesMoveItsCounts() throws Exception {
		// Counts are read first. Later checks use >= because other votes may land too; only this
		// test's own vote must show.
		JSONObject before = get("mobile/view/view&cid=102");
		ScenicDetail detail = start(ScenicDetail.class, "cid", "102", "name", "八大关");
		TestSupport.waitUntil(() -> page(detail.webView).contains("八大关"));
		String html = page(detail.webView);
		assertTrue(html.contains(before.getString("address")));
		assertTrue(html.contains(before.getString("introduction")));
		// The page must have the server's text filled in, with no template placeholder left.
		assertFalse(html.contains("{introduction}"));
		assertEquals(View.GONE, detail.progressBar.getVisibility());

		// An up vote is handled in the app. After the success toast the page's up_num() script is
		// called to update the shown count.
		assertTrue(link(detail.webView, "act:url_ding"));
		waitToast("操作成功");
		assertEquals("javascript:up_num()", shadowOf(detail.webView).getLastLoadedUrl());
		link(detail.webView, "act:url_down");
		// The down vote's toast is not awaited; its down_num() call on the page shows it finished.
		TestSupport.waitUntil(() -> "javascript:down_num()".equals(shadowOf(detail.webView).getLastLoadedUrl()));
		JSONObject after = get("mobile/view/view&cid=102");
		assertTrue(after.getInt("u_num") >= before.getInt("u_num") + 1);
		assertTrue(after.getInt("d_num") >= before.getInt("d_num") + 1);
	}

	@Test
	public void detailPagesWriteTheServersTextAsTextAndSayWhenASpotCannotBeRead() {
		ScenicDetail detail = start(ScenicDetail.class, "cid", "107", "name", "五四广场");
		TestSupport.waitUntil(() -> page(detail.webView).contains("五四广场讲解"));
		// The & in the server's image and audio URLs appears as &amp; in the page, so the server's
		// text is escaped before being written into the HTML.
		assertTrue(page(detail.webView).contains("spot-wusiguangchang-1.png?w=300&amp;h=140"));
		assertTrue(page(detail.webView).contains("video::http://img.cityguide.example/audio/wusi.wav?lang=zh&amp;part=1::"));
		ScexDetail scex = start(ScexDetail.class, "cid", "107", "name", "五四广场");
		TestSupport.waitUntil(() -> page(scex.webView).contains("五四广场讲解"));
		assertTrue(page(scex.webView).contains("video::http://img.cityguide.example/audio/wusi.wav?lang=zh&amp;part=1::"));

		// An unknown cid brings the network error toast and no page.
		ScenicDetail missing = start(ScenicDetail.class, "cid", "99999", "name", "无");
		waitToast("网络错误，无法连接到服务器");
		assertNull(shadowOf(missing.webView).getLastLoadDataWithBaseURL());
	}

	@Test
	public void scenicDetailLinksOpenMediaSpotMapTicketAndComments() {
		ScenicDetail detail = start(ScenicDetail.class, "cid", "101", "name", "栈桥");
		TestSupport.waitUntil(() -> page(detail.webView).contains("栈桥讲解"));
		// Link forms: "video::url::name" opens TravelMedia with the URL-decoded name.
		// "attrac::name::cid" opens that spot. "map:lat:lng" opens the map, with map_y carrying
		// the longitude. "act:url_buy" opens the ticket and "act:url_allcomments" opens comments
		// of type "0".
		link(detail.webView, "video::http://img.cityguide.example/audio/zhanqiao.wav::%E6%A0%88%E6%A1%A5");
		Intent media = next(detail);
		assertEquals(TravelMedia.class.getName(), media.getComponent().getClassName());
		assertEquals("栈桥", media.getStringExtra("name"));
		link(detail.webView, "attrac::%E5%A4%A9%E4%B8%BB%E6%95%99%E5%A0%82::110");
		assertEquals("110", next(detail).getStringExtra("cid"));
		link(detail.webView, "map:36.0613:120.3199");
		Intent map = next(detail);
		assertEquals(AMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("120.3199", map.getStringExtra("map_y"));
		link(detail.webView, "act:url_buy");
		Intent buy = next(detail);
		assertEquals(TicketDetail.class.getName(), buy.getComponent().getClassName());
		assertEquals("101", buy.getStringExtra("cid"));
		link(detail.webView, "act:url_allcomments");
		Intent all = next(detail);
		assertEquals(Comments.class.getName(), all.getComponent().getClassName());
		assertEquals("101", all.getStringExtra("id"));
		assertEquals("0", all.getStringExtra("type"));
		// a coordinate left empty says so instead of failing
		link(detail.webView, "map:36.0613:");
		assertEquals("此地址没有坐标信息", ShadowToast.getTextOfLatestToast());
		// next() is null because the empty coordinate started nothing.
		assertNull(next(detail));
	}

	@Test
	public void shareSendsTheSpotsNameAndIntroduction() throws Exception {
		ScenicDetail detail = start(ScenicDetail.class, "cid", "104", "name", "信号山公园");
		TestSupport.waitUntil(() -> !page(detail.webView).isEmpty());
		detail.findViewById(R.id.ivComment).performClick();
		// The share button starts a chooser, and the send intent it wraps is carried in
		// EXTRA_INTENT.
		Intent send = next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("信号山公园", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(get("mobile/view/view&cid=104").getString("introduction"), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aWrittenCommentIsPostedAndShowsInComments() {
		ScenicDetail detail = start(ScenicDetail.class, "cid", "105", "name", "青岛海底世界");
		// btnLook shows the comment box. After a successful post the input is cleared and the box
		// hidden again.
		detail.findViewById(R.id.btnLook).performClick();
		assertEquals(View.VISIBLE, detail.commentLayoutB.getVisibility());
		String words = "鱼很多 " + System.nanoTime();
		detail.replyInput.setText(words);
		detail.findViewById(R.id.btnReply).performClick();
		waitToast("发布成功");
		assertEquals("", detail.replyInput.getText().toString());
		assertEquals(View.GONE, detail.commentLayoutB.getVisibility());

		Comments comments = start(Comments.class, "id", "105", "type", "0");
		TestSupport.waitUntil(() -> rows(comments.listView) > 0);
		// Comments are listed newest first, so the post just made is row 0, shown under the user
		// name the server records.
		assertEquals(words, text(row(comments.listView, 0), R.id.txt_content));
		assertEquals("traveler", text(row(comments.listView, 0), R.id.txt_user));
	}

	@Test
	public void aCommentTheServerRefusesSaysPostingFailed() {
		// For the unknown cid 99999 the server refuses the post, and the failure toast follows.
		ScenicDetail detail = start(ScenicDetail.class, "cid", "99999", "name", "无");
		detail.replyInput.setText("x");
		detail.findViewById(R.id.btnReply).performClick();
		waitToast("发布失败");
	}

	@Test
	public void attractionDetailVotesFollowsItsLinksAndPostsAComment() throws Exception {
		JSONObject before = get("mobile/view/view&cid=103");
		ScexDetail scex = start(ScexDetail.class, "cid", "103", "name", "小鱼山公园");
		TestSupport.waitUntil(() -> page(scex.webView).contains(before.getString("address")));
		link(scex.webView, "act:url_ding");
		waitToast("操作成功");
		// Unlike the scenic test this needs a strict rise, since this test's own vote must have
		// counted.
		assertTrue(get("mobile/view/view&cid=103").getInt("u_num") > before.getInt("u_num"));
		link(scex.webView, "act:url_allcomments");
		assertEquals("103", next(scex).getStringExtra("id"));
		assertTrue(page(scex.webView).contains("map:36.0571:120.3339"));
		link(scex.webView, "map:36.0571:120.3339");
		assertEquals("120.3339", next(scex).getStringExtra("map_y"));
		link(scex.webView, "video::http://img.cityguide.example/audio/zhanqiao.wav::%E6%A0%88%E6%A1%A5");
		assertEquals(TravelMedia.class.getName(), next(scex).getComponent().getClassName());
		// a web address that only contains "map" opens no map
		link(scex.webView, "http://www.example.com/sitemap");
		assertNull(next(scex));

		scex.findViewById(R.id.btnLook).performClick();
		String words = "山顶风大 " + System.nanoTime();
		scex.replyInput.setText(words);
		scex.findViewById(R.id.btnReply).performClick();
		waitToast("发布成功");
		assertEquals(View.GONE, scex.commentLayoutB.getVisibility());
		// The post is confirmed on the server's comment list as well as by the toast.
		assertTrue(HttpFetcher.fetchText(HOST + "mobile/Comment/list&pid=103&type=0&page=1", "", "").contains(words));
	}

	@Test
	public void attractionsRelatedSpotLinkOpensThatSpot() {
		ScexDetail scex = start(ScexDetail.class, "cid", "103", "name", "小鱼山公园");
		// The page holds the link with the name unencoded, while the tap sends it URL-encoded as a
		// browser would. The started intent carries the decoded name.
		TestSupport.waitUntil(() -> page(scex.webView).contains("attrac::信号山公园::104"));
		link(scex.webView, "attrac::%E4%BF%A1%E5%8F%B7%E5%B1%B1%E5%85%AC%E5%9B%AD::104");
		Intent spot = next(scex);
		assertEquals(ScenicDetail.class.getName(), spot.getComponent().getClassName());
		assertEquals("104", spot.getStringExtra("cid"));
		assertEquals("信号山公园", spot.getStringExtra("name"));
	}

	@Test
	public void attractionShareSendsItsNameAndIntroduction() throws Exception {
		ScexDetail scex = start(ScexDetail.class, "cid", "103", "name", "小鱼山公园");
		TestSupport.waitUntil(() -> !page(scex.webView).isEmpty());
		scex.findViewById(R.id.ivComment).performClick();
		Intent send = next(scex).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("小鱼山公园", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(get("mobile/view/view&cid=103").getString("introduction"), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aSpotStarredFromARelatedLinkShowsInBothFavouritesLists() {
		ScenicDetail detail = start(ScenicDetail.class, "cid", "101", "name", "栈桥");
		link(detail.webView, "attrac::%E5%A4%A9%E4%B8%BB%E6%95%99%E5%A0%82::110");
		// The related spot is opened from the intent the link started. Its star fills store 0, and
		// its buy link opens the ticket, whose star fills store 3.
		ScenicDetail related = Robolectric.buildActivity(ScenicDetail.class, next(detail)).setup().get();
		related.findViewById(R.id.ivStar).performClick();
		link(related.webView, "act:url_buy");
		TicketDetail ticket = Robolectric.buildActivity(TicketDetail.class, next(related)).setup().get();
		ticket.findViewById(R.id.ivStar).performClick();
		Scenic spots = Robolectric.buildActivity(Scenic.class, new Intent(app, Scenic.class).putExtra("ismy", true)).setup().get();
		assertEquals("天主教堂", text(row(spots.listView, 0), R.id.txt_title));
		Ticket tickets = Robolectric.buildActivity(Ticket.class, new Intent(app, Ticket.class).putExtra("ismy", true)).setup().get();
		assertEquals("天主教堂", text(row(tickets.listView, 0), R.id.txt_title));
	}

	// ---- comments ----

	@Test
	public void commentsOfAShopRefreshAndLoadTheNextPage() {
		String shop = "comment-" + System.nanoTime();
		// Twelve comments, suffixed 0 to 11. Newest come first, so page one runs from 11 down to
		// 2, and the next page starts at row 10 with " 1".
		for (int i = 0; i < 12; i++)
			app.postComment("211", "1", shop + " " + i);
		Comments comments = start(Comments.class, "id", "211", "type", "1");
		TestSupport.waitUntil(() -> rows(comments.listView) == 10);
		assertEquals(shop + " 11", text(row(comments.listView, 0), R.id.txt_content));
		loadMore(comments.listView);
		TestSupport.waitUntil(() -> rows(comments.listView) > 10);
		assertEquals(shop + " 1", text(row(comments.listView, 10), R.id.txt_content));
		pullDown(comments.listView);
		TestSupport.waitUntil(() -> rows(comments.listView) == 10);
	}

	// ---- map and pay screens ----

	@Test
	public void mapShowsThePointOrClosesWhenItHasNone() {
		// map_x carries the latitude and map_y the longitude. The literal string "null" counts as
		// no coordinate, so the screen toasts and finishes.
		AMapActivity map = start(AMapActivity.class, "map_x", "36.0613", "map_y", "120.3199");
		assertEquals("36.0613, 120.3199", text(map, R.id.tvPoint));
		map.findViewById(R.id.ivBack).performClick();
		assertTrue(map.isFinishing());
		AMapActivity none = start(AMapActivity.class, "map_x", "null", "map_y", "null");
		assertEquals("此地址没有坐标信息", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}

	// ---- tickets ----

	@Test
	public void ticketListUsesTheFixShowsBothPricesAndFiltersBySpinners() {
		// The fix is placed on the first ticket's spot, cid 105 as the click below shows, so its
		// distance reads 0.0 km.
		fix(36.0536, 120.3434);
		Ticket ticket = start(Ticket.class);
		TestSupport.waitUntil(() -> rows(ticket.listView) == 10);
		View first = row(ticket.listView, 0);
		assertEquals("青岛海底世界", text(first, R.id.txt_title));
		assertEquals("0.0公里", text(first, R.id.txt_dis));
		HashMap<?, ?> item = (HashMap<?, ?>) ticket.listView.getAdapter().getItem(1);
		// The labels read "原价" for y_money and "现价" for x_money, taken from the row's own map.
		assertEquals("原价: " + item.get("y_money") + "元", text(first, R.id.txt_xprice));
		assertEquals("现价: " + item.get("x_money") + "元", text(first, R.id.txt_yprice));
		loadMore(ticket.listView);
		TestSupport.waitUntil(() -> rows(ticket.listView) == 13);
		pullDown(ticket.listView);
		TestSupport.waitUntil(() -> rows(ticket.listView) == 10);

		Spinner cls = ticket.spnClass;
		cls.setSelection(1); // AAAAA
		TestSupport.waitUntil(() -> rows(ticket.listView) == 1);
		cls.setSelection(0); // 全部 again
		TestSupport.waitUntil(() -> rows(ticket.listView) == 10);
		// Position 1 is the first data row, below the header.
		ticket.listView.performItemClick(row(ticket.listView, 0), 1, 1);
		Intent open = next(ticket);
		assertEquals(TicketDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("105", open.getStringExtra("cid"));
	}

	@Test
	public void ticketDetailShowsTypesAndPricesAndBuyNeedsLoginAndACount() throws Exception {
		// The expected ticket data is read straight from the ticket route before the screen loads.
		JSONObject spot = new JSONObject(HttpFetcher.fetchText(
				"http://m.tourguide.example/index.php?r=mobile/viewTicket/view&cid=106", "", ""));
		TicketDetail detail = start(TicketDetail.class, "cid", "106", "name", "崂山风景区");
		TestSupport.waitUntil(() -> page(detail.webView).contains("num_2"));
		JSONObject t = spot.getJSONArray("tickets").getJSONObject(0);
		assertTrue(page(detail.webView).contains(t.getString("type")));
		assertTrue(page(detail.webView).contains("<span id='xm_0'>" + t.getString("x_money") + "</span>"));

		link(detail.webView, "map:36.1326:");
		assertEquals("此地址没有坐标信息", ShadowToast.getTextOfLatestToast());
		// The "sub:total:order" link opens Login when no one is signed in. Signed in with a total
		// of 0, it asks for a count. "sub:170:tid,2" opens TicketCmt with order "|tid,2" and money
		// "170元".
		link(detail.webView, "sub:0:_");
		assertEquals(Login.class.getName(), next(detail).getComponent().getClassName());
		login();
		link(detail.webView, "sub:0:_");
		assertEquals("请选择购买门票数量", ShadowToast.getTextOfLatestToast());
		link(detail.webView, "sub:170:" + t.getString("tid") + ",2");
		Intent cmt = next(detail);
		assertEquals(TicketCmt.class.getName(), cmt.getComponent().getClassName());
		assertEquals("|" + t.getString("tid") + ",2", cmt.getStringExtra("order"));
		assertEquals("170元", cmt.getStringExtra("money"));
	}

	@Test
	public void ticketFavouriteAndShareLinkToThisTicket() {
		Ticket list = start(Ticket.class);
		TestSupport.waitUntil(() -> rows(list.listView) == 10);
		list.listView.performItemClick(row(list.listView, 0), 1, 1);
		Intent i = next(list);
		// The list hands its row map to the detail as "map". The starred ticket stored in store 3
		// must equal that same map.
		HashMap<?, ?> row = (HashMap<?, ?>) i.getSerializableExtra("map");
		TicketDetail detail = Robolectric.buildActivity(TicketDetail.class, i).setup().get();
		detail.findViewById(R.id.ivStar).performClick();
		Ticket mine = Robolectric.buildActivity(Ticket.class, new Intent(app, Ticket.class).putExtra("ismy", true)).setup().get();
		assertEquals("门票收藏列表", text(mine, R.id.tvTitle));
		assertEquals(1, rows(mine.listView));
		assertEquals(row.get("name"), text(row(mine.listView, 0), R.id.txt_title));
		assertEquals(row, app.loadStoreList(app, 3).get(0));

		detail.findViewById(R.id.ivComment).performClick();
		Intent send = next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
		// The share subject ends with the ticket's view route and cid, and the text ends with the
		// subject.
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("viewTicket/view&cid=" + row.get("cid")));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(send.getStringExtra(Intent.EXTRA_SUBJECT)));
	}

	@Test
	public void orderFormChecksTheContactSubmitsAndClosesAfterThePayPage() throws Exception {
		login();
		// The order string uses the "|tid,count" form that the ticket page's sub link produces.
		TicketCmt cmt = start(TicketCmt.class, "order", "|7051,2", "money", "230元");
		assertEquals("230元", text(cmt, R.id.tvMoney));
		cmt.nameEdit.setText("王五");
		cmt.findViewById(R.id.btnCmt).performClick();
		assertEquals("请填写姓名和联系电话", ShadowToast.getTextOfLatestToast());
		// With the phone missing, the form only toasts and starts nothing.
		assertNull(next(cmt));
		cmt.phoneEdit.setText("13800000000");
		cmt.findViewById(R.id.btnCmt).performClick();
		// A submitted phone number is saved to the prefs before the pay page opens.
		assertEquals("13800000000", app.getSharedPreferences(PrefKeys.PREFS_FILE, 0).getString(PrefKeys.PHONE_KEY, ""));
		Intent pay = next(cmt);
		assertEquals(WebPay.class.getName(), pay.getComponent().getClassName());

		String url = pay.getStringExtra("url");
		assertTrue(HttpFetcher.fetchText(url, "", "").contains("订单已提交"));
		WebPay web = Robolectric.buildActivity(WebPay.class, pay).setup().get();
		WebView view = (WebView) web.findViewById(R.id.webView);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		// The shadow WebView loads nothing, so the finished-page callback is fired by hand. Only
		// after it does leaving give RESULT_OK, which makes the order form finish.
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		web.findViewById(R.id.ivBack).performClick();
		assertTrue(web.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
		shadowOf(cmt).receiveResult(pay, Activity.RESULT_OK, null);
		assertTrue(cmt.isFinishing());
	}

	@Test
	public void leavingThePayPageBeforeItLoadedKeepsTheForm() {
		WebPay web = start(WebPay.class, "url", "http://shop.example/index.php?r=mobile/ViewTicketOrder/Submit&body=");
		web.findViewById(R.id.ivBack).performClick();
		// Leaving before the page finished gives RESULT_CANCELED, so the order form that started
		// the pay page stays open.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
	}

	@Test
	public void myOrdersFromTheMoreTabListOrdersOpenTheirTicketAndSendTheSms() {
		TabMore more = Robolectric.buildActivity(TabMore.class).setup().get();
		more.findViewById(R.id.btnOrder).performClick();
		assertEquals("您还没有登录,请先登录", ShadowToast.getTextOfLatestToast());
		login();
		// This saved name and phone reappear later, filled into the SMS dialog.
		app.getSharedPreferences(PrefKeys.PREFS_FILE, 0).edit().putString(PrefKeys.NAME_KEY, "李明")
				.putString(PrefKeys.PHONE_KEY, "13900001234").commit();
		more.findViewById(R.id.btnOrder).performClick();
		Intent open = next(more);
		TicketOrder orders = Robolectric.buildActivity(TicketOrder.class, open).setup().get();
		TestSupport.waitUntil(() -> rows(orders.listView) >= 2);
		orders.onOptionsItemSelected(new RoboMenuItem(0));
		// Refreshing must leave no dialog showing and keep the orders listed.
		TestSupport.waitUntil(() -> !orders.progressDialog.isShowing() && rows(orders.listView) >= 2);
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(d.isShowing());
		List<HashMap<String, Object>> list = orders.orderList.getTopList();
		int seed = list.size() - 1; // the oldest: order 1, tickets already taken
		View oldRow = row(orders.listView, seed);
		assertEquals("202404020001", text(oldRow, R.id.tvNum));
		assertEquals("交易成功", text(oldRow, R.id.tvStatus));
		// a reused row shows only the lines of its new order
		View reused = orders.listView.getAdapter().getView(seed, oldRow, orders.listView);
		ViewGroup lines = (ViewGroup) reused.findViewById(R.id.llOrder);
		assertEquals(1, lines.getChildCount());

		// Adapter position seed + 1 is the oldest order, whose ticket is cid 109.
		orders.listView.performItemClick(oldRow, seed + 1, seed + 1);
		assertEquals("109", next(orders).getStringExtra("cid"));

		View smsRow = row(orders.listView, seed - 1); // order 2: its ticket waits for the SMS
		// The SMS button is the third child of the first ticket line in order 2's row.
		Button sms = (Button) ((ViewGroup) ((ViewGroup) smsRow.findViewById(R.id.llOrder)).getChildAt(0)).getChildAt(2);
		assertEquals("收取短信", sms.getText().toString());
		sms.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("李明", ((EditText) dialog.findViewById(R.id.edtName)).getText().toString());
		assertEquals("13900001234", ((EditText) dialog.findViewById(R.id.edtPhone)).getText().toString());
		// The neutral button sends the SMS request using the name and phone filled in from the
		// prefs.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitToast("成功下发短信,请稍后查阅");
	}
}
