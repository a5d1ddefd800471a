/*
 * Drives the home screen: a banner gallery filled from a list endpoint, a weather block, and tap
 * targets that open other sections. onCreate finds the views, binds the listeners and starts two
 * threads. WeatherTask refills the app's shared recent-items list from a weather service and
 * signals weatherHandler. HomeFetchTask fetches items into a ChannelData top list and posts to
 * listHandler: what 0 when offline, 1 with data, or 2 when nothing came back. fetchWeather puts
 * current conditions first and the forecast entries after them, and the other tabs read index 0 of
 * that list for their weather block.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotec.adapter.HomeGalleryAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.HttpFetcher;
import com.zennotec.image.PrefKeys;
import com.zennotec.widget.FangGallery;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabHome extends Activity {
	MyApp app;
	//广告图片
	FangGallery galleryView;
	private ImageView scenicImage = null;//景区
	ImageView ticketImage = null;//门票预订
	private Button actionButton = null;
	private ImageView defaultImage = null;
	private ImageView tripImage = null;//行程
	private ImageView foodImage = null;//餐饮
	private ImageView entertainImage = null;//娱乐
	private ImageView shoppingImage = null;//购物
	private ImageView hotelImage = null;//酒店
	private ImageView transportImage = null;//交通
	private ImageView complainImage = null;//投诉
	RelativeLayout galleryLayout = null;
	LinearLayout imageLayout = null;
	
	private ImageView logoImage = null;//联系
	private LinearLayout weatherLayout = null;//天气
	TextView weatherNum = null;//气温
	TextView weatherArea = null;
	ImageView weatherImage = null;

	private String city = "";
	boolean firstLoad = true;
	HomeGalleryAdapter galleryAdapter = null;
	
	private int page = 1;//当前页
	private String sortKey = "";//排序
	private String typeKey = "";//分类
	
	private long lastUpdateTime = 0;//最后刷新时间
	ChannelData listData = new ChannelData("list");
	private String listUrl = "http://m.cityguide.example/index.php?r=mobile/info/list&class=4";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tabhome);

		app = (MyApp)getApplicationContext();
		initViews();
		//天气
		loadWeather();
		//刷新列表数据
		new Thread(new HomeFetchTask()).start();
	}
	class HomeFetchTask implements Runnable {

		public HomeFetchTask() {
		}

		@Override
		public void run() {
			// msg is sent only on the data and empty paths; the offline path builds its own
			// message.
			Message msg = new Message();
			// The time is taken before the request, and it is kept only when items come back.
			long lastupdate = System.currentTimeMillis();
			// 网络连接异常
			if (!isNetworkAvailable()) {
				Message message = new Message();
				message.what = 0;
				listHandler.sendMessage(message);
				return;
			}
			ChannelData channelData = fetchList();
			//列表数据不为空，发送消息,更新界面
			if(!channelData.getTopList().isEmpty()){
				lastUpdateTime = lastupdate;
				msg.obj = channelData;
				msg.what = 1;
				listHandler.sendMessage(msg);
			}
			else{
				//没有消息
				msg.what = 2;
				listHandler.sendMessage(msg);
			}
		}
	}

	private void initViews(){
		logoImage = (ImageView) this.findViewById(R.id.ivLogo);
		scenicImage = (ImageView) this.findViewById(R.id.ivScenic);
		ticketImage = (ImageView) this.findViewById(R.id.ivTicket);
		defaultImage = (ImageView) this.findViewById(R.id.ivDef);
		tripImage = (ImageView) this.findViewById(R.id.ivTrip);
		foodImage = (ImageView) this.findViewById(R.id.ivFood);
		entertainImage = (ImageView) this.findViewById(R.id.ivYl);
		shoppingImage = (ImageView) this.findViewById(R.id.ivGw);
		hotelImage = (ImageView) this.findViewById(R.id.ivHotel);
		transportImage = (ImageView) this.findViewById(R.id.ivJt);
		complainImage = (ImageView) this.findViewById(R.id.ivTou);
		galleryLayout = (RelativeLayout) this.findViewById(R.id.rlGalley);
		imageLayout = (LinearLayout) findViewById(R.id.llImage); 
		
		//点击事件绑定
		logoImage.setOnClickListener(new HomeContactClickListener(this));
		scenicImage.setOnClickListener(new ScenicClickListener(this));
		ticketImage.setOnClickListener(new HomeTicketClickListener(this));
		tripImage.setOnClickListener(new TripClickListener(this));
		foodImage.setOnClickListener(new HomeFoodClickListener(this));
		entertainImage.setOnClickListener(new HomeEntertainmentClickListener(this));
		shoppingImage.setOnClickListener(new HomeShoppingClickListener(this));
		hotelImage.setOnClickListener(new HotelLinkClickListener(this));
		transportImage.setOnClickListener(new TrafficClickListener(this));
		complainImage.setOnClickListener(new ComplainClickListener(this));
		defaultImage.setOnClickListener(new FeaturedClickListener(this));
		//Gallery
		galleryView = (FangGallery) this.findViewById(R.id.top_image);
		galleryView.setOnTouchListener(new HomeTouchListener(this));
		galleryView.setOnItemClickListener(new HomeItemClickListener(this));
		galleryView.setOnItemSelectedListener(new HomeBannerSelectedListener(this));

	}

	/**
	 * listHandler gets fetch results from HomeFetchTask and the error bundle from fetchList.
	 * weatherHandler gets WeatherTask's what 1.
	 */
	Handler listHandler = new HomeDataHandler(this);
	Handler weatherHandler = new HomeWeatherHandler(this);

	public boolean isNetworkAvailable() {

		ConnectivityManager connectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isAvailable = false;
		if (connectivity.getActiveNetworkInfo() != null) {
			isAvailable = connectivity.getActiveNetworkInfo().isAvailable();
		}
		return isAvailable;
	}

	/**
	 * The image is stored under both "top_img" and "image". Each holds an Integer drawable id when
	 * images is empty, and the image string otherwise.
	 */
	private void parseItem(JSONObject e, HashMap<String, Object> map) {
		try {
			map.put("xid", e.get("xid") + "");
			map.put("title", e.get("title") + "");
			map.put("detail", e.get("detail") + "");
			if ((e.get("images") + "").equals("")) {
				map.put("top_img", R.drawable.defaultimage);
				map.put("image", R.drawable.defaultimage);
			} else {
				map.put("top_img", e.get("images") + "");
				map.put("image", e.get("images") + "");
			}
		} catch (JSONException e1) {

			e1.printStackTrace();
		}
	}

	private ChannelData fetchList() {
		ChannelData channelData = new ChannelData("");
		JSONArray array = null;
		try {

			// page is private and nothing in this class changes it, so every fetch asks for page
			// 1.
			String url = listUrl + "&page=" + this.page ;
			String resultTxt = HttpFetcher.fetchText(url, "", "");

			array = new JSONArray(resultTxt);
			if (array != null && array.length() >= 1) {
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject e = array.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					parseItem(e, map);
					// Items go into the top list, which HomeFetchTask checks to decide between
					// what 1 and what 2.
					channelData.getTopList().add(map);
				}
			}
		} catch (Exception e) {
			// 网络连接异常
			e.printStackTrace();
			Message message = new Message();
			Bundle data = new Bundle();
			data.putString("errorinfo", "连接服务器失败,请重试");
			message.setData(data);

			listHandler.sendMessage(message);
			return channelData;
		}
		return channelData;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	//天气
	class WeatherTask implements Runnable{

		@Override
		public void run() {
			ArrayList<HashMap<String, String>> recentList = app
					.getRecentItems();
			// When the app reports no network, the list keeps its old contents and no message is
			// sent.
			if(app.isNetworkAvailable())
			{
				// The list is cleared before the fetch. If fetchWeather fails it returns an empty
				// list, which leaves recentList empty, so showWeather in the other tabs skips its
				// block.
				recentList.clear();
			SharedPreferences shareTag = getSharedPreferences(
					PrefKeys.shareLoginTagKey, MODE_PRIVATE);
			String city = shareTag.getString(
					PrefKeys.weatherCityKey, "");
			// 青岛 is used when no city is saved in the login preferences.
			if(city==null || city.equals(""))
			{
				city = "青岛";
			}
			recentList.addAll(fetchWeather(
					city,
					"http://api.cityguide.example/shoujikehuduan/api_tianqi.php?city=",
					3000));
			// The qualifier is needed because the local city hides the field.
			TabHome.this.city = city;
			// This is sent even when the fetch returned nothing.
			Message message = new Message();
			message.what = 1;
			weatherHandler.sendMessage(message);
			}
		}
	}
	private void loadWeather() {
		weatherLayout = (LinearLayout) findViewById(R.id.weather_ll);
		weatherNum = (TextView) findViewById(R.id.weather_num);
		weatherArea = (TextView) findViewById(R.id.weather_area);
		weatherImage = (ImageView) findViewById(R.id.weather_img);

		new Thread(new WeatherTask()).start();
		// 跳转事件绑定
		weatherLayout.setOnClickListener(new HomeWeatherClickListener(this));

	}

	public ArrayList<HashMap<String, String>> fetchWeather(String city,
			String weatherBaseUrl, int maxitems) {
		// The first map is current conditions and is followed by one map per forecast day. A
		// forecast of 3 days gives 4 maps.
		ArrayList<HashMap<String, String>> shareList = new ArrayList<HashMap<String, String>>();
		try {
			String url = weatherBaseUrl + city;
			String resultTxt = HttpFetcher.fetchText(url, "",
					"");

			JSONObject obj = null;

			try {
				// If parsing fails, obj stays null and the first obj.get below throws. The outer
				// catch then returns the empty list.
				obj = new JSONObject(resultTxt);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
			// JSON nulls become "null" through + "". A missing key throws before shareList.add, so
			// the result is empty.
			map.put("pubdate", obj.get("pubdate") + "");
			map.put("location", obj.get("location") + "");
			map.put("tianqi", obj.get("tianqi") + "");
			map.put("wendu", obj.get("wendu") + "");
			map.put("tushi", obj.get("tushi") + "");
			map.put("fengli", obj.get("fengli") + "");
			// The current entry has an empty xingqi. Forecast entries have an empty pubdate and
			// location and no pm keys.
			map.put("xingqi", "");
			map.put("pm_brief",obj.get("pm_brief")+"");
			map.put("pm_value",obj.get("pm_value")+"");
			shareList.add(map);

			// obj is never null at this point, because a null would already have thrown at the
			// first get.
			if (obj != null && obj.length() >= 1) {

				// A missing forecast throws and is caught outside, which leaves only the
				// current-conditions entry in the list.
				JSONArray array = obj.getJSONArray("forecast");
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject e = array.getJSONObject(i);
					HashMap<String, String> m = new HashMap<String, String>();
					m.put("pubdate", "");
					m.put("location", "");
					m.put("tianqi", e.get("tianqi") + "");
					m.put("wendu", e.get("wendu") + "");
					m.put("tushi", e.get("tushi") + "");
					m.put("fengli", e.get("fengli") + "");
					m.put("xingqi", e.get("xingqi") + "");
					shareList.add(m);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shareList;
	}

}
