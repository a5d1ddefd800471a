/*
 * Shows current weather and a short forecast for a stored city, drawn from a list of maps kept by
 * the application object. onCreate binds the views, reads the city from shared preferences and
 * calls showWeather. showWeather renders entry 0 as current conditions and up to three later
 * entries as forecast columns. loadWeather runs WeatherLoader on a new thread, which fetches with
 * fetchForecast, replaces the shared list's contents in place on success and signals the handler
 * with what 1. Entries are maps of string fields such as tianqi, wendu, fengli and tushi, the last
 * naming a drawable.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotec.image.HttpFetcher;
import com.zennotec.image.PrefKeys;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Weather extends Activity{
	
	MyApp app;
	private ImageView backView = null;
	private LinearLayout forecastLayout = null;
	private TextView tempView = null;
	private TextView weatherView = null;
	private TextView windView = null;
	private TextView dateView = null;
	private TextView pm25View = null;
	private ImageView weatherIcon = null;
	private Button areaButton = null;
	private TextView areaView = null;
	
	String[] areas = new String[] {"青岛","胶州","即墨","胶南","莱西","平度","烟台","潍坊","日照"};
	
	String city = "";
	
	Handler handler =new WeatherForecastHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  // 无标题
        setContentView(R.layout.weather);
		app = (MyApp) getApplicationContext();
		backView = (ImageView) findViewById(R.id.ivBack);
		forecastLayout = (LinearLayout) findViewById(R.id.ll_Regon);
		tempView = (TextView) findViewById(R.id.wtvWD);
		weatherView = (TextView) findViewById(R.id.wtvTQ);
		windView = (TextView) findViewById(R.id.wtvFL);
		dateView = (TextView) findViewById(R.id.wtvDate);
		pm25View = (TextView) findViewById(R.id.wtvPm);
		weatherIcon = (ImageView) findViewById(R.id.weather_bigimg);
		areaButton = (Button) findViewById(R.id.btnArea);
		areaView = (TextView) findViewById(R.id.tvArea);
		SharedPreferences preferences = getSharedPreferences(PrefKeys.shareLoginTagKey, MODE_PRIVATE);
		// The stored city defaults to an empty string and stays on screen until showWeather
		// replaces it with a held location.
		city = preferences.getString(PrefKeys.weatherCityKey, "");
		areaView.setText(city);
		this.backView.setOnClickListener(new WeatherCloseListener(this));
		this.areaButton.setOnClickListener(new WeatherRegionListener(this));
		this.showWeather();
	}
	
	@Override 
	protected void onResume() { 
	   super.onResume(); 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	final void showWeather(){
		ArrayList<HashMap<String, String>> list = app.getRecentItems();
		// With no held data the screen keeps the stored city and the layout's defaults.
		if(null == list || list.isEmpty()) return;
		
		//set weather info
		areaView.setText(list.get(0).get("location").toString()); 
		tempView.setText(list.get(0).get("wendu").toString()); 
		weatherView.setText(list.get(0).get("tianqi").toString()); 
		windView.setText(list.get(0).get("fengli").toString()); 
		dateView.setText("发布日期:" + list.get(0).get("pubdate").toString()); 
		pm25View.setText("空气污染指数:" + list.get(0).get("pm_value").toString() +"[" + list.get(0).get("pm_brief").toString() + "]"); 
		ApplicationInfo appInfo = getApplicationInfo();
		// The tushi value is looked up as a drawable name; a name with no match gives id 0, which
		// leaves no background.
		int resID = getResources().getIdentifier(list.get(0).get("tushi").toString(), "drawable", appInfo.packageName);
		weatherIcon.setBackgroundResource(resID);
		// Old forecast columns are removed first so that repeated calls do not stack them.
		forecastLayout.removeAllViews();
		forecastLayout.postInvalidate();
		
		// Entry 0 is current conditions, so columns start at 1 and stop after 3; e.g. a list of
		// six entries shows entries 1, 2 and 3 only.
		for(int i = 1; i < list.size() ; i ++){
			if (i>3 ) break;
			String wtTime="";
			// Each index gets a fixed day label, which is joined below with that entry's weekday
			// field.
			switch (i) {
			case 1:
				wtTime = "今天";
				break;
			case 2:
				wtTime = "明天";
				break;
			case 3:
				wtTime = "后天";
				break;
				
			}
			LinearLayout childLayout = new LinearLayout(this);
			childLayout.setOrientation(LinearLayout.VERTICAL);
			childLayout.setGravity(Gravity.TOP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			        LinearLayout.LayoutParams.WRAP_CONTENT,
			        LinearLayout.LayoutParams.FILL_PARENT);
			// Equal weights make the columns share the row's spare width equally.
			params.weight =1;
			forecastLayout.addView(childLayout, params);
			
			TextView autoTimeText = new TextView(this);
			autoTimeText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));   
			autoTimeText.setTextColor(Color.WHITE);
			autoTimeText.setTextSize(18);
			autoTimeText.setText(wtTime+"("+list.get(i).get("xingqi").toString()+")");
			childLayout.addView(autoTimeText);
			
			ImageView	miniIco =new ImageView(this);
			miniIco.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));   
			miniIco.setBackgroundResource(getResources().getIdentifier(list.get(i).get("tushi").toString(), "drawable", appInfo.packageName));
			childLayout.addView(miniIco);
			
			TextView autoWtView = new TextView(this);
			autoWtView.setPadding(0, 10, 0, 0);
			autoWtView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));   
			autoWtView.setTextColor(Color.WHITE);
			autoWtView.setText(list.get(i).get("tianqi").toString());
			childLayout.addView(autoWtView);
			
			TextView autoDegView = new TextView(this);
			autoDegView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));   
			autoDegView.setTextColor(Color.WHITE);
			autoDegView.setText(list.get(i).get("wendu").toString());
			childLayout.addView(autoDegView);
			
			TextView autoWindView = new TextView(this);
			autoWindView.setPadding(0, 10, 0, 10);
			autoWindView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));   
			autoWindView.setTextColor(Color.WHITE);
			autoWindView.setText(list.get(i).get("fengli").toString());
			childLayout.addView(autoWindView);
		}
		
	}
	
	final void loadWeather(){
		new Thread(new WeatherLoader()).start();
	}
	
	class WeatherLoader implements Runnable{
	
		@Override
		public void run() {
			// The list is the application's own, so changes made here are what showWeather later
			// reads.
			ArrayList<HashMap<String, String>> list = app.getRecentItems();

			if (isNetworkAvailable()) {
				String baseForecast = "http://weather.example/shoujikehuduan/api_tianqi.php?city=";
				// The city is appended to the base URL without encoding.
				ArrayList<HashMap<String, String>> forecast = fetchForecast(city, baseForecast, 3000);
				// a failed request keeps the forecast already held
				if (!forecast.isEmpty()) {
					list.clear();
					list.addAll(forecast);
				}
				// What 1 is sent even when the fetch came back empty; without a network no message
				// is sent.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}
	
	public ArrayList<HashMap<String, String>> fetchForecast(String areaName, String baseUrl, int maxTime) {
		// 返回的数据列表
		ArrayList<HashMap<String, String>> mData = new ArrayList<HashMap<String, String>>();
		try {
			// 获得json数据
			String jsonstr = HttpFetcher.fetchText(baseUrl + areaName, "", "");
			JSONObject jsonObject;
			try {
				// A body that is not a JSON object leaves jsonObject null; the get below then
				// throws, and the outer catch returns the still-empty list.
				jsonObject = new JSONObject(jsonstr);
			} catch (Exception e2) {
				e2.printStackTrace();
				jsonObject = null;
			}

			// Entry 0 holds the current conditions, with an empty weekday field.
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("pubdate", jsonObject.get("pubdate") + "");
			item.put("location", jsonObject.get("location") + "");
			item.put("tianqi", jsonObject.get("tianqi") + "");
			item.put("wendu", jsonObject.get("wendu") + "");
			item.put("tushi", jsonObject.get("tushi") + "");
			item.put("fengli", jsonObject.get("fengli") + "");
			item.put("xingqi", "");
			item.put("pm_brief", jsonObject.get("pm_brief") + "");
			item.put("pm_value", jsonObject.get("pm_value") + "");
			mData.add(item);
			if (jsonObject != null && jsonObject.length() >= 1) {
				// If the forecast array is missing or malformed, the exception ends parsing, and
				// the returned list holds the current entry plus any forecast entries added so
				// far.
				JSONArray ja = jsonObject.getJSONArray("forecast");
				for (int i = 0; ja != null && i < ja.length(); i++) {
					// Forecast entries carry an empty pubdate and location and have no pm fields.
					item = new HashMap<String, String>();
					jsonObject = ja.getJSONObject(i);
					item.put("pubdate", "");
					item.put("location", "");
					item.put("tianqi", jsonObject.get("tianqi") + "");
					item.put("wendu", jsonObject.get("wendu") + "");
					item.put("tushi", jsonObject.get("tushi") + "");
					item.put("fengli", jsonObject.get("fengli") + "");
					item.put("xingqi", jsonObject.get("xingqi") + "");
					mData.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mData;
	}
	
	public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network counts as unavailable.
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

}
