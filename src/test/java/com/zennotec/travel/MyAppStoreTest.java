/*
 * Checks MyApp's favourites store: toggleFavorite reports each outcome in a toast and keeps the
 * in-memory list and the file ListStore writes in step, and loadStoreList falls back to that file.
 */
package com.zennotec.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennotec.image.ListStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAppStoreTest {
	private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

	private static HashMap<String, Object> item(String cid) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cid", cid);
		map.put("name", "景点" + cid);
		return map;
	}

	@Test
	public void toggleFavoriteAddsSaysWhenAlreadyThereAndRemoves() {
		assertTrue(app.toggleFavorite(app, 0, item("101"), true));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A new map with the same cid is still reported as already stored, so duplicates are
		// matched by content, not identity, and the list stays at one entry.
		assertTrue(app.toggleFavorite(app, 0, item("101"), true));
		assertEquals("已经收藏过", ShadowToast.getTextOfLatestToast());
		assertEquals(1, app.loadStoreList(app, 0).size());
		assertEquals(1, ListStore.loadList(app, "store0").size());

		assertTrue(app.toggleFavorite(app, 0, item("101"), false));
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(app.loadStoreList(app, 0).isEmpty());
		assertTrue(ListStore.loadList(app, "store0").isEmpty());
	}

	@Test
	public void loadStoreListReadsTheSavedFileWhenMemoryIsEmpty() {
		ArrayList<HashMap<String, Object>> saved = new ArrayList<HashMap<String, Object>>();
		saved.add(item("7"));
		ListStore.saveList(app, saved, "store3");
		// A fresh app holds nothing in memory for store 3, so this list can only have come from
		// the file.
		assertEquals(saved, app.loadStoreList(app, 3));
	}

	@Test
	public void storeIdOutsideZeroToNineIsRefused() {
		// Id 10 lies just outside the accepted ids, so the call answers false with a warning
		// toast.
		assertFalse(app.toggleFavorite(app, 10, item("1"), true));
		assertEquals("无法操作，请检查", ShadowToast.getTextOfLatestToast());
	}
}
