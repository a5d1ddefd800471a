/*
 * Shows a screen of four category image buttons and a back button, with no window title bar.
 * onCreate inflates the layout and keeps the application object, then initViews finds each button
 * and attaches a listener constructed with this activity, so every navigation step happens inside
 * those listener classes. An options menu with two items is built, but selecting them is not
 * handled here.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class Discount extends Activity {
	private MyApp app; // 创建应用程序对象
	private ImageView backButton = null;
	private TextView titleView = null;
	private ImageView scenicButton = null;
	private ImageView foodButton = null;
	private ImageView entertainmentButton = null;
	private ImageView shoppingButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.discount);
		// The cast requires MyApp to be the application class declared for the app; otherwise it
		// throws ClassCastException when the screen is created.
		app = (MyApp) getApplicationContext();
		initViews();
	}

	/**
	 * Each image button gets its own listener built with this activity. The three shop buttons
	 * differ only in which shop type listener they get.
	 */
	private void initViews()
	{
		backButton = (ImageView) findViewById(R.id.ivBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
		scenicButton = (ImageView) findViewById(R.id.btnScenic);
		foodButton = (ImageView) findViewById(R.id.btnFood);
		entertainmentButton = (ImageView) findViewById(R.id.btnYl);
		shoppingButton = (ImageView) findViewById(R.id.btnGw);
		backButton.setOnClickListener(new DiscountCloseListener(this));
		scenicButton.setOnClickListener(new DiscountScenicListener(this));
		foodButton.setOnClickListener(new DiscountFoodListener(this));
		entertainmentButton.setOnClickListener(new DiscountEntertainmentListener(this));
		shoppingButton.setOnClickListener(new DiscountShoppingListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// 设置menu
		menu.add(Menu.NONE, 0, 0, "刷新");
		menu.add(Menu.NONE, 1, 1, "返回");
		// The superclass result decides whether the menu is shown.
		return super.onCreateOptionsMenu(menu);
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
}
