/*
 * Lists ticket entries fetched over HTTP as a JSON array, filtered by the class and order chosen
 * in two spinners and sent with the device position. When started with the boolean extra ismy set,
 * it shows a locally stored list instead and makes no request. In list mode, refresh and loadMore
 * set isRefresh and start a TicketLoader thread. The loader checks connectivity, adjusts page and
 * calls fetchList, then posts what 0 for no network or what 1 with the fetched ChannelData to
 * resultHandler. fetchList refreshes the location through the application before each request and
 * posts failures to errorHandler.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Spinner;
import android.widget.TextView;

import com.zennotec.adapter.HotelListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.HttpFetcher;
import com.zennotec.image.SpinnerHelper;
import com.zennotec.location.GeoLocator;
import com.zennotec.widget.XListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ticket extends Activity {
    private MyApp app;
    ProgressDialog progressDialog = null;
    private TextView txtTitle = null;
    private LinearLayout searchLayout = null;
    XListView listView = null;
    Spinner spnClass = null;
    Spinner spnOrder = null;
    private ImageView ivBack = null;
    int selCity = 0;
    int selectCount = 0;
    /**
     * Set once from the ismy extra; it selects the stored-list mode for the whole life of the
     * activity.
     */
    private boolean isBookmark = false;
    boolean isRefresh = true;
    HotelListAdapter adapter = null;
    private int page = 1;
    /**
     * Default sort value sent as order until the user picks another; cls starts empty, so the
     * first request carries an empty class.
     */
    String order = "2";
    String cls = "";
    private long lastUpdateTime = 0L;
    ChannelData dataList = new ChannelData("list");
    private String listUrl = "http://mtravel.qingdaonews.com/index.php?r=mobile/view/list";
    /**
     * Obtained from the application in onCreate; it may be null, which onStart and onDestroy check
     * before use.
     */
    private GeoLocator locator = null;
    Handler errorHandler = new TicketErrorHandler(this);
    Handler resultHandler = new TicketResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ticket);
        // Read before the branch below; a missing extra means false, which selects the normal
        // fetched list.
        this.isBookmark = getIntent().getBooleanExtra("ismy", false);
        app = (MyApp) getApplicationContext();
        locator = app.getLocationHelper();

        initViews();

        bindListeners();

        setupSpinners();

        if (isBookmark) {
            txtTitle.setText("门票收藏列表");
            searchLayout.setVisibility(View.GONE);
            // Both pull gestures are turned off so the stored list can never trigger a refresh or
            // load-more fetch.
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(false);
            // The adapter gets the list loaded by the application and is notified once; no loader
            // thread starts in this mode.
            adapter = new HotelListAdapter(this, app.loadStoreList(Ticket.this, 3),
                    R.layout.ticket_tpl, listView, app.getImageLoader());
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Normal mode gives the adapter dataList's top list and starts the first fetch at page
            // 1.
            adapter = new HotelListAdapter(this, dataList.getTopList(),
                    R.layout.ticket_tpl, listView, app.getImageLoader());
            listView.setAdapter(adapter);
            refresh();
        }
    }

    private void initViews() {
        txtTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        searchLayout = (LinearLayout) findViewById(R.id.llSearch);
        listView = (XListView) findViewById(R.id.listview);
        setupListView(listView);
        spnClass = (Spinner) findViewById(R.id.spnClass);
        spnOrder = (Spinner) findViewById(R.id.spnOrder);
    }

    private void bindListeners() {
        ivBack.setOnClickListener(new TicketCloseListener(this));

        spnClass.setOnItemSelectedListener(new TicketFirstSpinnerListener(this));
        spnOrder.setOnItemSelectedListener(new TicketSecondSpinnerListener(this));
    }

    private void setupSpinners() {
        SpinnerHelper.populate(this, spnOrder, app.getSortOptions());
        SpinnerHelper.populate(this, spnClass, app.getCategoryOptions());
    }

    final void refresh() {
        isRefresh = true;
        page = 1;
        // Only refresh shows this cancelable, indeterminate dialog; load-more fetches without one.
        progressDialog = ProgressDialog.show(this, "", "正在刷新数据", true, true);
        new Thread(new TicketLoader()).start();
    }

    final void loadMore() {
        isRefresh = false;
        // page moves inside the loader, which sees isRefresh as false.
        new Thread(new TicketLoader()).start();
    }

    class TicketLoader implements Runnable {
        public TicketLoader() {
        }

        public void run() {
            Message msg = new Message();
            ChannelData retList = null;
            long newUpdateTime = System.currentTimeMillis();

            if (!isNetworkAvailable()) {
                Message pmsg = new Message();
                pmsg.what = 0;
                resultHandler.sendMessage(pmsg);
                return;
            }

            // Example: page 1 after a refresh becomes 2 for the first load-more; if that fetch
            // fails, fetchList lowers it back to 1, so the next load-more asks for 2 again.
            if (!isRefresh)

                page++;
            retList = fetchList();

            lastUpdateTime = newUpdateTime;

            // fetchList always returns a ChannelData here, so the result goes out with what 1 even
            // after a failure; after an error it holds the items parsed before the exception, or
            // none.
            msg.obj = retList;
            // 成功
            msg.what = 1;
            resultHandler.sendMessage(msg);
        }

    }

    private void setupListView(XListView listView) {

        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new TicketListListener(this));
        listView.setOnItemClickListener(new TicketItemClickListener(this));

    }

    private void parseItem(JSONObject theJsonObject,
                           HashMap<String, Object> theItem) {
        try {
            // Each field is stored as text through string concatenation; a missing key throws
            // JSONException, which is printed and leaves the item holding only the fields set
            // before it, so later keys are absent.
            theItem.put("cid", "" + theJsonObject.get("cid"));

            theItem.put("name", "" + theJsonObject.get("name"));

            theItem.put("is_radio", "" + theJsonObject.get("is_radio"));

            theItem.put("characteristic",
                    "" + theJsonObject.get("characteristic"));

            theItem.put("score", "" + theJsonObject.get("score"));

            theItem.put("ratings", "" + theJsonObject.get("ratings"));

            String img = "" + theJsonObject.get("image");
            if (img.equals("")) {
                // An empty image value is replaced by the default drawable's Integer id; otherwise
                // the map holds the image string.
                theItem.put("image", R.drawable.defaultimage);
            } else {
                theItem.put("image", "" + theJsonObject.get("image"));
            }

            theItem.put("y_money", "" + theJsonObject.get("y_money"));

            theItem.put("x_money", "" + theJsonObject.get("x_money"));

            theItem.put("distance", "" + theJsonObject.get("distance"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private ChannelData fetchList() {
        ChannelData csl = new ChannelData("");
        try {

            // The location is refreshed on the loader thread before each request, and app.latitude
            // and app.longitude are read right after.
            app.refreshLocation(this.locator);
            String mapx = "";
            String mapy = "";
            // If either coordinate equals 500, both map_x and map_y are sent empty; otherwise
            // latitude 10.5 and longitude 20.25 give map_x=10.5&map_y=20.25.
            if (app.latitude != 500 && app.longitude != 500) {
                mapx = "" + app.latitude;
                mapy = "" + app.longitude;
            }
            // order and cls go into the URL unencoded, and key is always sent empty.
            String result = HttpFetcher.fetchText(listUrl + "&order=" + order
                    + "&class=" + cls + "&page=" + page + "&map_x=" + mapx
                    + "&map_y=" + mapy + "&key=", "", "");

            JSONArray jsonArray = new JSONArray(result);
            // An empty array leaves csl with no items, which is still reported as what 1.
            if (jsonArray != null && jsonArray.length() >= 1) {

                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, Object> theItem = new HashMap<String, Object>();
                    parseItem(jsonObject, theItem);
                    csl.getTopList().add(theItem);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Message pmsg = new Message();
            Bundle mybundle = new Bundle();
            mybundle.putString("errorinfo", "连接服务器失败,请重试");
            pmsg.setData(mybundle);
            errorHandler.sendMessage(pmsg);
            // the failed page is asked for again by the next load-more
            if (!isRefresh)
                page--;
        }
        return csl;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Calls getActiveNetworkInfo twice; having no active network counts as unavailable.
        if (cm.getActiveNetworkInfo() != null)
            return cm.getActiveNetworkInfo().isAvailable();
        else
            return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The two items use ids 0 and 1, which onOptionsItemSelected handles as refresh and
        // finish.
        menu.add(0, 0, 0, "刷新");
        menu.add(0, 1, 1, "返回");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            refresh();
        }

        else if (item.getItemId() == 1) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the listening that onStart begins, when the activity is destroyed.
        if (locator != null) {
            locator.stopListening();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (locator != null)
            locator.startListening();

    }

}
