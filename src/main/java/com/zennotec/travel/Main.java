/*
 * Builds the app's main screen as a TabActivity with four tabs, tagged home, strategy, active and
 * more. Each tab hosts its own activity. Every tab indicator is a LinearLayout whose first child
 * is a TextView; the view's background drawable shows the state, with _y for selected and _n for
 * not selected. highlightTab resets all four to _n and then selects the one that matches the tag,
 * and tab changes go to MainTabChangeListener. onPause and onResume pass the lifecycle to
 * StatService.
 */
package com.zennotec.travel;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

/**
 * 主窗体
 */
public class Main extends TabActivity {

	/**
	 * Tabhost
	 */
	private TabHost tabHost;
	
    /**
     * Create
     */
    @SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before any content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tabHost = getTabHost();
		
		// The later white background replaces this black one.
		tabHost.getTabWidget().setBackgroundColor(Color.BLACK);
		LinearLayout tabs = (LinearLayout)tabHost.getChildAt(0);
		// Removes the view at index 0 of the host's first child, then appends the tab widget at
		// the end. With the default layout, where the widget comes first, this moves the tab bar
		// below the content.
		tabs.removeViewAt(0);
		tabHost.getTabWidget().setBackgroundColor(Color.WHITE);
		tabs.addView(tabHost.getTabWidget());
		FrameLayout content = (FrameLayout)findViewById(android.R.id.tabcontent);
		// Removes the content frame's padding so the tab activities fill it edge to edge.
		content.setPadding(0, 0, 0, 0);
		
		setContentView(tabHost);
		getResources();
		
		// Tab for Home
		Intent homeIntent = new Intent(this, TabHome.class);
		// Tags and the order of addition must match highlightTab, which compares these tag strings
		// and reaches indicators by child index 0 to 3.
		TabSpec homeSpec = tabHost.newTabSpec("home").setIndicator(createTabIndicator(0)).setContent(homeIntent);
		tabHost.addTab(homeSpec);
		
		// Tab for Strategy
		Intent strategyIntent = new Intent(this, TabStrategy.class);
		TabSpec strategySpec = tabHost.newTabSpec("strategy").setIndicator(createTabIndicator(1)).setContent(strategyIntent);
		tabHost.addTab(strategySpec);
		
		// Tab for Active
		Intent activeIntent = new Intent(this, TabActive.class);
		TabSpec activeSpec = tabHost.newTabSpec("active").setIndicator(createTabIndicator(2)).setContent(activeIntent);
		tabHost.addTab(activeSpec);
		
		// Tab for More
		Intent moreIntent = new Intent(this, TabMore.class);
		TabSpec moreSpec = tabHost.newTabSpec("more").setIndicator(createTabIndicator(3)).setContent(moreIntent);
		tabHost.addTab(moreSpec);
		
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
		
	}
    
    /**
     * Highlight标签卡
     */
    void highlightTab(String tag) {
    	((TextView)((LinearLayout)tabHost.getTabWidget().getChildAt(0)).getChildAt(0)).
    			setBackgroundDrawable(getResources().getDrawable(R.drawable.tabhome_n));
    	((TextView)((LinearLayout)tabHost.getTabWidget().getChildAt(1)).getChildAt(0)).
    			setBackgroundDrawable(getResources().getDrawable(R.drawable.tabstrategy_n));
    	((TextView)((LinearLayout)tabHost.getTabWidget().getChildAt(2)).getChildAt(0)).
    			setBackgroundDrawable(getResources().getDrawable(R.drawable.tabactive_n));
    	((TextView)((LinearLayout)tabHost.getTabWidget().getChildAt(3)).getChildAt(0)).
    			setBackgroundDrawable(getResources().getDrawable(R.drawable.tabmore_n));
  
    	// At most one tag matches. An unknown tag leaves every tab showing its _n drawable.
    	if(tag.equals("home")) {
    		((TextView)((LinearLayout)tabHost.getTabWidget().getChildAt(0)).getChildAt(0)).
    				setBackgroundDrawable(getResources().getDrawable(R.drawable.tabhome_y));
    	}
    	if(tag.equals("strategy")) {
    		((TextView)((LinearLayout)tabHost.getTabWidget().getChildAt(1)).getChildAt(0)).
    				setBackgroundDrawable(getResources().getDrawable(R.drawable.tabstrategy_y));
    	}
    	if(tag.equals("active")) {
    		((TextView)((LinearLayout)tabHost.getTabWidget().getChildAt(2)).getChildAt(0)).
    				setBackgroundDrawable(getResources().getDrawable(R.drawable.tabactive_y));
    	}
    	if(tag.equals("more")) {
    		((TextView)((LinearLayout)tabHost.getTabWidget().getChildAt(3)).getChildAt(0)).
    				setBackgroundDrawable(getResources().getDrawable(R.drawable.tabmore_y));
    	}
    	
    }
    
    /**
     * Create标签卡
     */
	private View createTabIndicator(int type) {
		// The type argument picks the drawable. Home (0) starts as _y because it is the first tab
		// shown, and values outside 0 to 3 leave the TextView without a background.
		LinearLayout layout = new LinearLayout(this);
        
        // 设置布局为垂直布局，内容居中
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        
        TextView textView = new TextView(this);
       
        // The TextView must be child 0 of this layout, because highlightTab casts getChildAt(0) to
        // TextView.
        layout.addView(textView, new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        switch(type) {
	        case 0:
	        	textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabhome_y));
	        	break;
	        case 1:
	        	textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabstrategy_n));
	        	break;
	        case 2:
	        	textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabactive_n));
	        	break;
	        case 3:
	        	textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabmore_n));
	        	break;
        }
        
        return layout;
	}

    /* (non-Javadoc)
	 * @see android.app.TabActivity#onPause()
	 */
	@Override
    protected void onPause() {
    	super.onPause();
    	// StatService gets the matching onPause and onResume for each lifecycle change.
    	StatService.onPause(this);
    }
	
	/* (non-Javadoc)
	 * @see android.app.TabActivity#onResume()
	 */
	@Override
    protected void onResume() {
    	super.onResume();
        StatService.onResume(this);
    }
	
	/* (non-Javadoc)
	 * @see android.app.ActivityGroup#onStop()
	 */
	@Override
    protected void onStop() {
        super.onStop();
    }

	
}
