package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class Store extends Activity {

	private MyApp app;

	private ProgressDialog progressDialog = null;

	private ImageView backButton = null;
	private TextView titleView = null;

	private ImageView scenicButton = null;
	private ImageView ticketButton = null;
	private ImageView activeButton = null;
	private ImageView strategyButton = null;
	private ImageView foodButton = null;
	private ImageView ylButton = null;
	private ImageView gwButton = null;
	private ImageView tripButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store);
		app = (MyApp) getApplicationContext();

		initViews();
		bindListeners();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tvTitle);
		backButton = (ImageView) findViewById(R.id.ivBack);
		scenicButton = (ImageView) findViewById(R.id.btnScenic);
		ticketButton = (ImageView) findViewById(R.id.btnTicket);
		tripButton = (ImageView) findViewById(R.id.btnTrip);
		foodButton = (ImageView) findViewById(R.id.btnFood);
		ylButton = (ImageView) findViewById(R.id.btnYl);
		gwButton = (ImageView) findViewById(R.id.btnGw);
		activeButton = (ImageView) findViewById(R.id.btnActive);
		strategyButton = (ImageView) findViewById(R.id.btnStrategy);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Store.this.finish();
			}

		});

		scenicButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Store.this, StoreList.class);
				intent.putExtra("type", MyApp.STORE_SCENIC);
				Store.this.startActivity(intent);
			}

		});

		ticketButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Store.this, StoreList.class);
				intent.putExtra("type", MyApp.STORE_TICKET);
				Store.this.startActivity(intent);
			}

		});

		tripButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Store.this, StoreList.class);
				intent.putExtra("type", MyApp.STORE_TRIP);
				Store.this.startActivity(intent);
			}

		});

		activeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Store.this, StoreList.class);
				intent.putExtra("type", MyApp.STORE_ACTIVE);
				Store.this.startActivity(intent);
			}

		});

		strategyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Store.this, Strategy.class));
			}

		});

		foodButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Store.this, StoreList.class);
				intent.putExtra("type", MyApp.STORE_FOOD);
				Store.this.startActivity(intent);
			}

		});

		ylButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Store.this, StoreList.class);
				intent.putExtra("type", MyApp.STORE_YL);
				Store.this.startActivity(intent);
			}

		});

		gwButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Store.this, StoreList.class);
				intent.putExtra("type", MyApp.STORE_GW);
				Store.this.startActivity(intent);
			}

		});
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
