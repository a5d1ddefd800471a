/*
 * A menu screen holding a back button and eight category image buttons. onCreate inflates the
 * layout, looks up each view, then gives each button its own listener object that holds this
 * activity.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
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
	private ImageView entertainmentButton = null;
	private ImageView shoppingButton = null;
	private ImageView tripButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store);
		app = (MyApp) getApplicationContext();

		// The lookups must run first, because bindListeners attaches listeners to the views they
		// return.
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
		entertainmentButton = (ImageView) findViewById(R.id.btnYl);
		shoppingButton = (ImageView) findViewById(R.id.btnGw);
		activeButton = (ImageView) findViewById(R.id.btnActive);
		strategyButton = (ImageView) findViewById(R.id.btnStrategy);
	}

	private void bindListeners() {
		// Each listener receives this activity, so it can start screens or finish from it.
		backButton.setOnClickListener(new StoreCloseListener(this));
		scenicButton.setOnClickListener(new StoreScenicListener(this));
		ticketButton.setOnClickListener(new StoreTicketListener(this));
		tripButton.setOnClickListener(new StoreTripListener(this));
		activeButton.setOnClickListener(new StoreActiveListener(this));
		strategyButton.setOnClickListener(new StoreStrategyListener(this));
		foodButton.setOnClickListener(new StoreFoodListener(this));
		entertainmentButton.setOnClickListener(new StoreEntertainmentListener(this));
		shoppingButton.setOnClickListener(new StoreShoppingListener(this));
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
