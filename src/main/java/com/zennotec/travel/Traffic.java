/*
 * Transport menu screen. initViews attaches a listener to the back icon, the flight and train
 * buttons, and the bus, taxi and gd icons, and hands each listener this activity. The URL fields
 * hold external mobile booking pages for flights, trains, buses and taxis. The options menu offers
 * refresh (id 0) and back (id 1).
 */
package com.zennotec.travel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Traffic extends Activity {
	private MyApp app;
	
	private ImageView backView = null;
	private TextView titleView = null;		
	private Button airButton = null;
	private Button trainButton = null;
	private ImageView gdView = null;
	private ImageView taxiView = null;
	private ImageView busView = null;
	
	String flightUrl = "http://m.ctrip.com/webapp/flight/";
	String trainUrl = "http://m.ctrip.com/html5/Trains/";
	String busUrl = "http://m.ctrip.com/html5/Bus/";
	String taxiUrl = "http://m.ctrip.com/html5/Taxi/";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.traffic);
		app = (MyApp)getApplicationContext();		
		
		// Layout must be set before initViews looks up the views.
		initViews();
	}
	
	private void initViews(){
		backView = (ImageView) findViewById(R.id.ivBack);
		titleView = (TextView) findViewById(R.id.tvTitle);		
		airButton = (Button) findViewById(R.id.btnAir);
		trainButton = (Button) findViewById(R.id.btnTrain);
		gdView = (ImageView) findViewById(R.id.ivGd);
		taxiView = (ImageView) findViewById(R.id.ivTaxi);
		busView = (ImageView) findViewById(R.id.ivBus);
		
		backView.setOnClickListener(new TrafficCloseListener(this));
		airButton.setOnClickListener(new TrafficFlightListener(this));
		trainButton.setOnClickListener(new TrafficTrainListener(this));
		busView.setOnClickListener(new TrafficBusListener(this));
		taxiView.setOnClickListener(new TrafficTaxiListener(this));
		gdView.setOnClickListener(new TrafficGdListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		// Menu.NONE puts both items in no group; id 0 has no branch below and only reaches the
		// superclass.
		menu.add(Menu.NONE, 0, 0, "刷新");
		menu.add(Menu.NONE, 1, 1, "返回");
		return super.onCreateOptionsMenu(menu);
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// "返回" closes the screen; the page has nothing to refresh.
		if (item.getItemId() == 1) {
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
}
