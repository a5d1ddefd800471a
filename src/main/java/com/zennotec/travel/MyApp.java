/*
 * Application-wide state for the travel app, reachable from anywhere through the static instance
 * set in onCreate. It lazily builds and caches the filter option lists, and it keeps ten
 * favourites lists that are saved through ListStore under the names store0 to store9. The file is
 * read back only while a list is empty in memory, so loadStoreList and toggleFavorite work on the
 * same lists, and toggleFavorite saves the whole list after each change. refreshLocation chooses
 * between a GeoLocator reading and a location given to setLocation, writing the chosen coordinates
 * to the public fields that callers read.
 */
package com.zennotec.travel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.zennotec.bean.TextPair;
import com.zennotec.image.ImageLoader;
import com.zennotec.image.ListStore;
import com.zennotec.image.HttpFetcher;
import com.zennotec.image.PrefKeys;
import com.zennotec.location.GeoLocator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

public class MyApp extends Application {
	private ImageLoader imageLoader;
	String photoCachePath = "/sdcard/examplenews/appnews/photocache/";
	private GeoLocator locationHelper = null;
	private Location lastLocation = null;
	/**
	 * These stay 0.0, and locationType stays -1, until refreshLocation completes a successful
	 * update.
	 */
	public double latitude = 0.0;
	public double longitude = 0.0;
	public int locationType = -1;
	/**
	 * Returned directly to callers, who change it in place; nothing in this class adds to it.
	 */
	private ArrayList<HashMap<String, String>> recentItems = new ArrayList<HashMap<String, String>>();
	/**
	 * Each list stays null until its getter first runs; after that the same list object is
	 * returned on every call, so any change a caller makes is seen by later callers.
	 */
	private ArrayList<TextPair> sortOptions = null, categoryOptions = null,
			sortByOptions = null, foodOptions = null, entertainmentOptions = null,
			shoppingOptions = null, mainCategories = null, clickCountOptions = null,
			promotionOptions = null, popularityOptions = null, tripDurationOptions = null,
			trendOptions = null;
	/**
	 * One list per store id 0-9, reached through getStoreList; an empty list means loadStoreList
	 * and toggleFavorite have not yet read it from storage.
	 */
	private ArrayList<HashMap<String, Object>> storeList0 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> storeList1 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> storeList2 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> storeList3 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> storeList4 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> storeList5 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> storeList6 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> storeList7 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> storeList8 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> storeList9 = new ArrayList<HashMap<String, Object>>();

	/**
	 * Set in onCreate; refreshLocation reads the stored location through it, so it is null until
	 * the application has been created.
	 */
	static MyApp instance = null;

	public ArrayList<HashMap<String, String>> getRecentItems() {
		return recentItems;
	}

	/**
	 * Each TextPair holds a display label and a value string; "0" and "1" here are the values
	 * toSortCode turns into server codes 4 and 5.
	 */
	public ArrayList<TextPair> getSortOptions() {
		if (sortOptions==null) {
			sortOptions = new ArrayList<TextPair>();
			sortOptions.add(new TextPair("默认", "0"));
			sortOptions.add(new TextPair("人气", "1"));
			sortOptions.add(new TextPair("距离", "2"));
			sortOptions.add(new TextPair("推荐度", "3"));
			sortOptions.add(new TextPair("价格从低到高", "4"));
			sortOptions.add(new TextPair("价格从高到低", "5"));
		}
		return sortOptions;
	}

	public ArrayList<TextPair> getCategoryOptions() {
		if (categoryOptions==null) {
			categoryOptions = new ArrayList<TextPair>();
			categoryOptions.add(new TextPair("全部", "0"));
			categoryOptions.add(new TextPair("AAAAA", "1"));
			categoryOptions.add(new TextPair("AAAA", "2"));
			categoryOptions.add(new TextPair("AAA", "3"));
			categoryOptions.add(new TextPair("AA", "4"));
			categoryOptions.add(new TextPair("人文", "5"));
			categoryOptions.add(new TextPair("自然", "6"));			
			categoryOptions.add(new TextPair("海滨", "7"));			
			categoryOptions.add(new TextPair("免费", "8"));			
			categoryOptions.add(new TextPair("科普", "9"));
			categoryOptions.add(new TextPair("亲子", "10"));
			categoryOptions.add(new TextPair("室内", "11"));
			categoryOptions.add(new TextPair("温泉", "12"));
			categoryOptions.add(new TextPair("游乐场", "13"));
			categoryOptions.add(new TextPair("互动", "14"));
			categoryOptions.add(new TextPair("拓展", "15"));
			categoryOptions.add(new TextPair("田园", "16"));
			categoryOptions.add(new TextPair("其他", "17"));
		}
		return categoryOptions;
	}

	public ArrayList<TextPair> getSortByOptions() {
		if (sortByOptions==null) {
			sortByOptions = new ArrayList<TextPair>();
			sortByOptions.add(new TextPair("默认", "0"));
			sortByOptions.add(new TextPair("人气", "1"));
			sortByOptions.add(new TextPair("距离", "2"));
			sortByOptions.add(new TextPair("消费从高到低", "3"));
			sortByOptions.add(new TextPair("消费从低到高", "4"));
		}
		return sortByOptions;
	}

	/**
	 * Food, entertainment and shopping values follow one numbering (33-44, 45-52, 53-67), and each
	 * list starts with the all entry valued "0".
	 */
	public ArrayList<TextPair> getFoodOptions() {
		if (foodOptions==null) {
			foodOptions = new ArrayList<TextPair>();
			foodOptions.add(new TextPair("全部", "0"));
			foodOptions.add(new TextPair("小吃快餐", "33"));
			foodOptions.add(new TextPair("海鲜", "34"));
			foodOptions.add(new TextPair("鲁菜", "35"));
			foodOptions.add(new TextPair("火锅", "36"));
			foodOptions.add(new TextPair("韩国料理", "37"));
			foodOptions.add(new TextPair("面包甜点", "38"));			
			foodOptions.add(new TextPair("西餐", "39"));			
			foodOptions.add(new TextPair("日本料理", "40"));			
			foodOptions.add(new TextPair("川菜", "41"));
			foodOptions.add(new TextPair("烧烤", "42"));
			foodOptions.add(new TextPair("粤菜", "43"));
			foodOptions.add(new TextPair("其他", "44"));
		}
		return foodOptions;
	}

	public ArrayList<TextPair> getEntertainmentOptions() {
		if (entertainmentOptions==null) {
			entertainmentOptions = new ArrayList<TextPair>();
			entertainmentOptions.add(new TextPair("全部", "0"));
			entertainmentOptions.add(new TextPair("咖啡厅", "45"));
			entertainmentOptions.add(new TextPair("洗浴", "46"));
			entertainmentOptions.add(new TextPair("KTV", "47"));
			entertainmentOptions.add(new TextPair("足疗", "48"));
			entertainmentOptions.add(new TextPair("文化艺术", "49"));
			entertainmentOptions.add(new TextPair("茶馆", "50"));			
			entertainmentOptions.add(new TextPair("游乐游艺", "51"));			
			entertainmentOptions.add(new TextPair("其他娱乐", "52"));
		}
		return entertainmentOptions;
	}

	public ArrayList<TextPair> getShoppingOptions() {
		if (shoppingOptions==null) {
			shoppingOptions = new ArrayList<TextPair>();
			shoppingOptions.add(new TextPair("全部", "0"));
			shoppingOptions.add(new TextPair("综合商场", "53"));
			shoppingOptions.add(new TextPair("服饰鞋包", "54"));
			shoppingOptions.add(new TextPair("超市/便利店", "55"));
			shoppingOptions.add(new TextPair("家居家具", "56"));
			shoppingOptions.add(new TextPair("数码家电", "57"));
			shoppingOptions.add(new TextPair("珠宝饰品", "58"));			
			shoppingOptions.add(new TextPair("化妆品", "59"));			
			shoppingOptions.add(new TextPair("特色集市", "60"));			
			shoppingOptions.add(new TextPair("眼镜店", "61"));
			shoppingOptions.add(new TextPair("书店", "62"));
			shoppingOptions.add(new TextPair("食品茶酒", "63"));
			shoppingOptions.add(new TextPair("药店", "64"));
			shoppingOptions.add(new TextPair("母婴儿童", "65"));
			shoppingOptions.add(new TextPair("运动户外", "66"));
			shoppingOptions.add(new TextPair("更多购物", "67"));
		}
		return shoppingOptions;
	}

	public ArrayList<TextPair> getMainCategories() {
		if (mainCategories==null) {
			mainCategories = new ArrayList<TextPair>();
			mainCategories.add(new TextPair("全部", "0"));
			mainCategories.add(new TextPair("旅游", "1"));
			mainCategories.add(new TextPair("美食", "2"));
			mainCategories.add(new TextPair("住宿", "3"));
			mainCategories.add(new TextPair("购物", "4"));
			mainCategories.add(new TextPair("娱乐", "5"));
			mainCategories.add(new TextPair("交通", "6"));
		}
		return mainCategories;
	}

	public ArrayList<TextPair> getClickCountOptions() {
		if (clickCountOptions==null) {
			clickCountOptions = new ArrayList<TextPair>();
			clickCountOptions.add(new TextPair("全部","0"));
			clickCountOptions.add(new TextPair("点击量","1"));
		}
		return clickCountOptions;
	}
	
	public ArrayList<TextPair> getPromotionOptions() {
		if (promotionOptions==null) {
			promotionOptions = new ArrayList<TextPair>();
			promotionOptions.add(new TextPair("全部", "0"));
			promotionOptions.add(new TextPair("节庆", "1"));
			promotionOptions.add(new TextPair("优惠", "2"));
		}
		return promotionOptions;
	}

	public ArrayList<TextPair> getPopularityOptions() {
		if (popularityOptions==null) {
			popularityOptions = new ArrayList<TextPair>();
			popularityOptions.add(new TextPair("全部", "0"));
			popularityOptions.add(new TextPair("热度", "1"));
		}
		return popularityOptions;
	}

	public ArrayList<TextPair> getTripDurationOptions() {
		if (tripDurationOptions==null) {
			tripDurationOptions = new ArrayList<TextPair>();
			tripDurationOptions.add(new TextPair("全部", "0"));
			tripDurationOptions.add(new TextPair("一日游", "1"));
			tripDurationOptions.add(new TextPair("二日游", "2"));
		}
		return tripDurationOptions;
	}

	public ArrayList<TextPair> getTrendOptions() {
		if (trendOptions==null) {
			trendOptions = new ArrayList<TextPair>();
			trendOptions.add(new TextPair("全部", "0"));
			trendOptions.add(new TextPair("热度", "1"));
		}
		return trendOptions;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Obtained once for the application context; getImageLoader returns null if it is called
		// before this runs.
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		init();
	}

	private void init() {
	}
	
	
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = 
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and that case gives false
		// instead of throwing.
		return cm.getActiveNetworkInfo()!=null?cm.getActiveNetworkInfo().isAvailable():false;
	}
	
	public void shareText(Context ct, String title, String content) {
		Intent intent=new Intent(Intent.ACTION_SEND);  
		intent.setType("text/plain");   //分享发送的数据类型  
		intent.putExtra(Intent.EXTRA_SUBJECT, title);  
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// Wrapping the send intent in a chooser makes the user pick the target app on each share,
		// with no default remembered.
		intent =Intent.createChooser(intent, "一键分享");
		ct.startActivity(intent);
	}

	/** Tags and links the detail pages show from the server's markup; scripts and handlers are not among them. */
	private static final Safelist PAGE_MARKUP = Safelist.relaxed().addProtocols("a", "href", "tel", "map", "video",
			"attrac", "scex", "sce", "shop", "news", "trip", "ticket");

	/** The server's markup for a detail page (introductions, article text), kept to PAGE_MARKUP. */
	public String safeHtml(String html) {
		// The extra schemes in PAGE_MARKUP let those in-app links keep their href; with pretty
		// printing off, the cleaned output gains no added line breaks or indentation.
		return Jsoup.clean(html, "", PAGE_MARKUP, new Document.OutputSettings().prettyPrint(false));
	}
	
	// Maps a store id (0-9) to its in-memory favourites list
	private ArrayList<HashMap<String, Object>> getStoreList(Integer sid) {
		ArrayList<HashMap<String, Object>> storeList = null;
		// Switching on the Integer unboxes it, so a null sid throws NullPointerException; any id
		// outside 0-9 leaves storeList null.
		switch (sid) {
			case 0:
				storeList = storeList0;
				break;
			case 1:
				storeList = storeList1;
				break;
			case 2:
				storeList = storeList2;
				break;
			case 3:
				storeList = storeList3;
				break;
			case 4:
				storeList = storeList4;
				break;
			case 5:
				storeList = storeList5;
				break;
			case 6:
				storeList = storeList6;
				break;
			case 7:
				storeList = storeList7;
				break;
			case 8:
				storeList = storeList8;
				break;
			case 9:
				storeList = storeList9;
				break;
		}
		return storeList;
	}
	
	public ArrayList<HashMap<String, Object>> loadStoreList(Context ct, Integer sid) {
		ArrayList<HashMap<String, Object>> storeList = getStoreList(sid);
		// An empty in-memory list triggers a read from the file for the id, for example store3 for
		// sid 3. The result is not copied into the memory list, which stays empty until
		// toggleFavorite fills it.
		if (storeList == null || storeList.isEmpty() ) {
			// 内存中没有数据时从文件读取
			storeList = ListStore.loadList(ct, "store"+sid);
		} 
		// Callers never get null: a missing file or an id outside 0-9 yields a new empty list.
		return storeList==null?(new ArrayList<HashMap<String, Object>>()):storeList;
	}

	public boolean toggleFavorite(Context ct, Integer sid, 
			HashMap<String, Object> item, boolean makeFavorite) {
		boolean rtn = false;
		ArrayList<HashMap<String, Object>> storeList = getStoreList(sid);
		// An id outside 0-9 or a null item shows a toast and returns false without touching
		// storage.
		if (storeList==null || item==null) {
			Toast.makeText(ct, "无法操作，请检查", Toast.LENGTH_SHORT).show();
		} else {
			try {
				// 先载入已保存的数据，避免覆盖文件
				if (storeList.isEmpty()) {
					ArrayList<HashMap<String, Object>> saved =
							ListStore.loadList(ct, "store"+sid);
					if (saved != null) storeList.addAll(saved);
				}
				if (makeFavorite) {
					// HashMap equality compares every key and value, so a separate map with the
					// same contents counts as already saved, and remove below matches it in the
					// same way.
					if (storeList.contains(item)) {
						Toast.makeText(ct, "已经收藏过", Toast.LENGTH_SHORT).show();
					} else {
						storeList.add(item);
						// 把 storeList 的数据写到文件
						ListStore.saveList(ct, storeList, "store"+(sid));
						Toast.makeText(ct, "收藏成功", Toast.LENGTH_SHORT).show();
					}
				} else {
					// If no equal item is present the list is unchanged, but it is still saved and
					// the success toast is still shown.
					storeList.remove(item);
					// 把 storeList 的数据写到文件
					ListStore.saveList(ct, storeList, "store"+(sid));
					Toast.makeText(ct, "取消收藏成功", Toast.LENGTH_SHORT).show();
				}
				// True covers the already-saved case as well; an exception from loading or saving
				// skips this line, so the method returns false with no toast.
				rtn = true;
			} catch (Exception e) {
			}
		}
		return rtn;
	}
	
/**
 *  发表评论	
 */
	public boolean postComment(String pid, String type, String text) {
		boolean rtn = false;
		getSharedPreferences(PrefKeys.PREF_NAME, Context.MODE_PRIVATE);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("user_name", "traveler"));
		params.add(new BasicNameValuePair("user_type", "0"));
		params.add(new BasicNameValuePair("text", text));
		try {
			// Only text is URL-encoded; pid and type go into the comma-separated field string as
			// given.
			String response = HttpFetcher.fetchText(
					"http://mtravel.examplenews.example/index.php?r=mobile/Comment/index&",
					"","pid="+pid+",type="+type+",user_name=traveler,user_type=0,text="+URLEncoder.encode(text));
			// Any response containing the substring counts as success; a null response throws
			// here, is caught, and gives false.
			if (response.contains("success")) {
				rtn = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}

	public void setLocation(Location location) {
		lastLocation = location;
	}
	
	public Location getLocation() {
		return lastLocation;
	}
	
	/**
	 * Created once with the application context and reused on later calls.
	 */
	public GeoLocator getLocationHelper() {
		if (locationHelper==null) {
			locationHelper = new GeoLocator(getApplicationContext());
		}
		return locationHelper;
	}

	/**
	 * The instance field must already be set by onCreate. A null loc leaves the coordinates
	 * untouched, and an exception is printed with the fields left as they were at that point.
	 */
	public void refreshLocation(GeoLocator loc) {
		if (loc!=null) {
			try {
				loc.updateLocation();
				
				// 更新位置
				if (instance.getLocation()!=null 
						&& loc.getLastLocation()!=null) {
					// The newer fix wins, and a tie goes to the GeoLocator. For example, a
					// GeoLocator time of 1000 against a stored time of 2000 takes the stored
					// coordinates, and locationType keeps its previous value because the stored
					// Location carries no such value.
					if (loc.getLastLocation().getTime()>=instance.getLocation().getTime()) {
						latitude = loc.getLatitude();
						longitude = loc.getLongitude();
						locationType = loc.getCid();
					} else {
						latitude = instance.getLocation().getLatitude();
						longitude = instance.getLocation().getLongitude();
					}
				} else {
					// With either location missing, the GeoLocator's coordinates are used even if
					// it has no last location of its own.
					latitude = loc.getLatitude();
					longitude = loc.getLongitude();
					locationType = loc.getCid();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Maps a sort option value to the server's sort code
	public Integer toSortCode(String sortBy) {
		// "0" maps to 4 and "1" to 5; any other value, such as "2", maps to 6. A null sortBy
		// throws NullPointerException at the first equals call.
		Integer rtn = 0;
		if (sortBy.equals("0")) {
			rtn = 4;
		} else if (sortBy.equals("1")) {
			rtn = 5;
		} else {
			rtn = 6;
		}
		return rtn;
	}
	
}
