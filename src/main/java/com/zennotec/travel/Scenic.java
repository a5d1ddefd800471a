/*
 * Shows a paged list of scenic spots, either the user's saved favourites read locally or a remote
 * list fetched over HTTP. In remote mode, reload and loadMore each start a LoadRunnable on a new
 * thread. That runnable advances pageNo for load-more, calls fetchScenicList and posts the
 * resulting ChannelData to dataHandler. fetchScenicList waits briefly for a longitude, which
 * onLocationChanged stores on the shared app object, then builds its query from order, classId,
 * pageNo, the coordinates and keyword. Location updates are requested in onCreate and onResume and
 * removed in onPause and onDestroy.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.zennotec.adapter.SpotListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.HttpFetcher;
import com.zennotec.widget.XListView;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景区视图
 */
public class Scenic extends Activity implements AMapLocationListener  {

    ProgressDialog                 progressDialog = null;
    private TextView               titleView = null;
    private LinearLayout           searchLayout = null;
    XListView                      listView = null;
    TextView                       classView = null;
    TextView                       orderView = null;
    private ImageView              backView = null;
    private ImageView              searchView = null;
    private int                    flag = 0;
    /**
     * Set from the "ismy" intent extra; when true the list is filled once from app.loadStoreList
     * and never fetched or paged.
     */
    private boolean                isMyList = false;
    /**
     * True while a load started by reload is in flight, false for loadMore; it decides whether
     * pageNo is advanced before fetching and stepped back after a failed fetch.
     */
    boolean                        refresh = true;
    SpotListAdapter                adapter = null;
    /**
     * One-based page number sent as the page parameter; reload and resetQuery set it back to 1.
     */
    private int                    pageNo = 1;
    String                         order = "2";
    String                         classId = "";
    /**
     * Encoded as UTF-8 by fetchScenicList before it is appended as the key parameter.
     */
    String                         keyword = "";  //搜索关键字
    /**
     * Stores the time the load started, not when it finished.
     */
    private long             lastLoadTime = 0; //上次加载时间
    /**
     * Its top list is the adapter's backing list in remote mode, so items added to it are what the
     * list view shows.
     */
    ChannelData               dataList = new ChannelData("list");
    private String            listUrl = "http://travel-app.example/index.php?r=mobile/view/list";
    /**
     * Shared application object; the location callback writes latitude and longitude here and the
     * fetch thread reads them.
     */
    MyApp app;
    /** 高德定位功能，需要初始化 */
    private LocationManagerProxy mLocationManagerProxy = null;
    
    /* 处理接口调用的异常信息 */
    Handler errorHandler = new ScenicErrorHandler(this);
    /**
     * Receives what=0 when there is no network, or what=1 with the fetched ChannelData in obj.
     */
    Handler dataHandler =  new ScenicHandler(this);

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scenic);
        isMyList = this.getIntent().getBooleanExtra("ismy", false);

        app = (MyApp)getApplicationContext();
        
        // 添加高德定位用户位置
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        // GPS is enabled before updates are requested so the proxy can use it for the 5000 ms, 10
        // m updates asked for next.
        mLocationManagerProxy.setGpsEnable(true);
        // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
        // 注意设置合适的定位时间的间隔，并且在合适时间调用removeUpdates()方法来取消定位请求
        // 在定位结束后，在合适的生命周期调用destroy()方法
        mLocationManagerProxy.requestLocationUpdates(
                "lbs", 5000, 10, this);
        // Views must be looked up before the listeners are bound and before either branch below
        // touches titleView or listView.
        initViews();
        bindTopListeners();
        bindFilterListeners();
        if ( isMyList) {
            titleView.setText("景区收藏列表");
            searchView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            // The saved list is fixed, so both pull gestures are turned off.
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(false);
            adapter = new SpotListAdapter(this, app.loadStoreList(this,0), R.layout.scenic_tpl, listView, app.getImageLoader());
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Remote mode binds the adapter to dataList's list first; reload then fills it from
            // the background thread.
            adapter = new SpotListAdapter(this, dataList.getTopList(), R.layout.scenic_tpl, listView, app.getImageLoader());
            listView.setAdapter(adapter);
            reload();
        }
    }

    /**
     * 初始化UI控件
     */
    private void initViews() {
        titleView = (TextView)findViewById(R.id.tvTitle);
        backView = (ImageView)findViewById(R.id.ivBack);
        searchView =(ImageView)findViewById(R.id.ivSou);
        searchLayout =(LinearLayout)findViewById(R.id.llSearch);
        listView = (XListView)findViewById(R.id.listview);
        setupListView(listView);
        classView = (TextView)findViewById(R.id.spnClass);
        orderView = (TextView)findViewById(R.id.spnOrder);
    }	

    /**
     * 重置查询条件
     */
    final void resetQuery() {
        // Only the page and keyword are reset; order, classId and refresh keep their values, and
        // no load is started here.
        pageNo = 1;
        keyword = "";
    }	

    /**
     * 为顶部图标设定事件
     */
    private void bindTopListeners() {
        backView.setOnClickListener(new ScenicBackListener(this));
        searchView.setOnClickListener(new ScenicSearchListener(this));
    }
    
    /**
     *  初始化两个过滤动作选择 
     */
    private void bindFilterListeners() {
        orderView.setOnClickListener(new ScenicOrderClickListener(this));        
        classView.setOnClickListener(new ScenicPickClickListener(this));
    }	
    
    /**
     * 从第一页重新加载数据
     */
    final void reload() {
        // Each reload restarts at page 1 and shows an indeterminate, cancelable progress dialog
        // before starting the thread.
        refresh = true;
        pageNo = 1;
        progressDialog = ProgressDialog.show(this, "", "正在刷新数据", true, true);
        new Thread(new LoadRunnable()).start();
    }

    /**
     * 加载更多内容
     */
    final void loadMore() {
        // pageNo is not changed here; LoadRunnable increments it because refresh is false.
        refresh = false;
        new Thread(new LoadRunnable()).start();
    }
    
    /**
     * 初始化 ListView
     * @param list
     */
    private void setupListView(XListView list) {
        list.setPullLoadEnable(true);
        // Pull-to-refresh and load-more gestures are routed to a listener that holds this
        // activity.
        list.setXListViewListener(new ScenicListRefreshListener(this));
        list.setOnItemClickListener(new ScenicItemClickListener(this));
    }
    
    /**
     * 解析列表中的Item
     * @param item
     * @param itemData
     */
    private void parseItem(JSONObject item,HashMap<String, Object>  itemData){
        // Each field is stored as text via "" + value, so a JSON null becomes the string "null". A
        // missing key throws JSONException, which stops parsing at that key but keeps the fields
        // already put.
        try {
            itemData.put("cid", "" + item.get("cid"));
            itemData.put("name", "" + item.get("name"));
            itemData.put("is_radio", "" + item.get("is_radio"));
            itemData.put("characteristic", "" + item.get("characteristic"));
            itemData.put("score", "" + item.get("score"));
            itemData.put("ratings", "" + item.get("ratings"));

            // 判断是否有图片
            if(("" + item.get("image")).equals("")){
                itemData.put("image", R.drawable.defaultimage);
            }else{
                itemData.put("image", "" + item.get("image"));
            }

            itemData.put("y_money", "" + item.get("y_money"));
            itemData.put("x_money", "" + item.get("x_money"));
            itemData.put("distance", "" + item.get("distance"));
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 读取远程数据
     * @return
     */
    private ChannelData fetchScenicList() {

        // A new list is built per call and returned even on failure, so the caller may get an
        // empty or partly filled list.
        ChannelData tempDataList = new ChannelData("");
        String resultJson = null;

        try {
            // 经度为0时等待定位结果,最多等待3秒
            int number = 0;
            // Example: while longitude stays 0, the loop sleeps with number 0, 1 and 2, that is at
            // most three seconds, then fetches anyway with the coordinates it has.
            while ((app.longitude == 0) && (number <= 2)) {
                Thread.sleep(1000);
                number = number + 1;
            }

            // The query sends app.latitude as map_x and app.longitude as map_y, together with the
            // current order, class, page and encoded keyword.
            JSONArray array = null;
            //调用HTTP方法，根据分页加载
            resultJson = HttpFetcher.fetchText(listUrl + "&order=" + order + "&class=" + classId + "&page=" + pageNo + "&map_x=" + app.latitude + "&map_y=" + app.longitude + "&key="+ URLEncoder.encode(keyword, "UTF-8") , "", "");

            // The response must be a top-level JSON array; anything else throws and is handled by
            // the catch below.
            array = new JSONArray(resultJson);
            if (array != null && array.length() >= 1){
                for(int index = 0;array != null && index < array.length();index++){
                    JSONObject item = array.getJSONObject(index);
                    HashMap<String,Object> itemData = new HashMap<String, Object>();
                    parseItem(item,itemData);
                    tempDataList.getTopList().add(itemData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error is posted as a Message carrying an "errorinfo" string because this runs on
            // the worker thread.
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("errorinfo", "连接服务器失败,请重试");
            msg.setData(data);
            errorHandler.sendMessage(msg);
            // the failed page is asked for again by the next load-more
            if (!refresh)
                pageNo--;
        }

        return tempDataList;
    }
    
    
    /**
     * 判断网络是否已经连接
     * @return
     */
    public boolean isNetworkAvailable() {
        // No active network reports false; otherwise the answer comes from that network's
        // isAvailable.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
        if(cm.getActiveNetworkInfo()!=null){
            return cm.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }
    
    /**
     * 创建菜单
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0 and 1 are the ones onOptionsItemSelected matches for refresh and back.
        menu.add(Menu.NONE, 0, 0, "刷新");
        menu.add(Menu.NONE, 1, 1, "返回");
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * 重写菜单监听事件
     */
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId()==0){
            reload();
        }
        else if(item.getItemId()==1){
            //返回键
            finish();
        }	
        return super.onOptionsItemSelected(item);
    }	
    
    @Override
    protected void onResume() {
        super.onResume();
        // 恢复onPause中解除的定位
        if (mLocationManagerProxy != null) {
            // Re-requests updates with the same 5000 ms and 10 m settings used in onCreate.
            mLocationManagerProxy.requestLocationUpdates("lbs", 5000, 10, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 解除定位数据
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(Scenic.this);
        }
    }
    
    
    @Override
    protected void onDestroy() {
        // 销毁定位()
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(Scenic.this);
            // After destory the field is nulled so the null guards in onPause and onResume skip
            // the proxy.
            mLocationManagerProxy.destory();
        }
        mLocationManagerProxy = null;
        super.onDestroy();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    /**
     * The platform Location overload does nothing; only the AMapLocation overload stores
     * coordinates.
     */
    @Override
    public void onLocationChanged(Location location) {
        
    }

    @Override
    public void onProviderDisabled(String provider) {
        
    }

    @Override
    public void onProviderEnabled(String provider) {
        
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        
    }

    /**
     * 高德定位功能：保存经纬度
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location leaves the previous coordinates on app unchanged.
        if (location != null) {
            app.latitude = location.getLatitude();
            app.longitude = location.getLongitude();
        }
    }
    
    
    /* 以下是内部类 */
    
    /**
     * 加载数据的线程,分页加载
     */
    class LoadRunnable implements Runnable {
        public LoadRunnable(){ }
        public void run(){
            Message msg 		= new Message();
            long timeNow 		= System.currentTimeMillis();
            // Without a network only what=0 is sent; pageNo and lastLoadTime are left untouched.
            if (!isNetworkAvailable()) {
                Message message = new Message();
                message.what 	= 0;
                dataHandler.sendMessage(message);
            } else {
                // Load-more advances the page before fetching, e.g. page 1 becomes 2; if that
                // fetch fails, fetchScenicList steps it back to 1.
                if (!refresh){
                    pageNo++;
                }

                ChannelData list    = fetchScenicList();
                lastLoadTime        = timeNow;
                msg.obj             = list;
                msg.what            = 1;
                dataHandler.sendMessage(msg);
            }
        }
    }
    
}
