/*
 * Shows a fixed information screen with no window title bar: the heading is taken from the
 * launching intent's "title" extra, the body text is set in code, and the back image and phone
 * button each get a listener built with this activity.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennotec.widget.XRTextView;

public class Complain extends Activity {
	private ImageView backButton = null;
	private TextView titleView = null;
	private XRTextView contentView = null;
	private Button phoneButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Feature requests must come before setContentView; the platform throws if this call is
		// made after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.complain);
		titleView = (TextView) findViewById(R.id.txt_title);
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, and that null goes straight to
		// setText.
		String title = intent.getStringExtra("title");
		titleView.setText(title);
		backButton = (ImageView) findViewById(R.id.ivBack);
		contentView = (XRTextView) findViewById(R.id.tvContent);
		phoneButton = (Button) findViewById(R.id.btnPhone);
		backButton.setOnClickListener(new ComplainCloseListener(this));
		contentView
				.setText("    青岛市12301旅游服务热线是青岛市旅游局对外服务的官方窗口部门,"
						+ "我们将24小时不间断为您提供旅游咨询、投诉、救援"
						+ "等各种旅游公共信息服务.您的电话能够100%接通，100%有效，100%反馈. 欢迎拨打!谢谢您的信任与支持!");
		phoneButton.setOnClickListener(new ComplainPhoneClick(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
