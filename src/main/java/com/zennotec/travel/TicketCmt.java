/*
 * Shows a ticket order form with name and phone fields and the amount passed in by the caller, and
 * wires the back image and the submit button to listener objects built with this activity. The
 * order and money extras are read in onCreate before initViews, which puts the money text on
 * screen.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class TicketCmt extends Activity {
	private MyApp app;
	private ProgressDialog progressDialog = null;
	private TextView titleText = null;
	private ImageView backView = null;
	EditText phoneEdit = null;
	EditText nameEdit = null;
	private TextView moneyText = null;
	private Button submitButton = null;

	String order = "";
	private String money = "";
	private String submitUrl = "http://mtravel.qingdaonews.com/index.php?r=mobile/ViewTicketOrder/Submit";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticketcmt);
		app = (MyApp) getApplicationContext();
		order=this.getIntent().getStringExtra("order");
		money=this.getIntent().getStringExtra("money");
		initViews();

		bindListeners();		
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.txt_title);
		backView = (ImageView) findViewById(R.id.ivBack);
		nameEdit = (EditText) findViewById(R.id.edtUser);
		moneyText = (TextView) findViewById(R.id.tvMoney);
		phoneEdit = (EditText) findViewById(R.id.edtPhone);
		submitButton = (Button) findViewById(R.id.btnCmt);
		// Depends on money having been read from the intent in onCreate before initViews runs.
		moneyText.setText(money);
	}

	private void bindListeners() {
		backView.setOnClickListener(new TicketCmtCloseListener(this));
		submitButton.setOnClickListener(new TicketCmtSubmitListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any activity started from here that returns RESULT_OK also closes this form; other
		// result codes leave it open.
		switch (resultCode) {
		case RESULT_OK:
			finish();
		default:
			break;
		}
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
