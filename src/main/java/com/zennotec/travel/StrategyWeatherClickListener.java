/*
 * Opens the Weather screen from the Strategy tab without passing any extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class StrategyWeatherClickListener implements OnClickListener {

	final TabStrategy tabStrategy;
	StrategyWeatherClickListener(TabStrategy strategy){
		tabStrategy = strategy;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent i = new Intent(tabStrategy, Weather.class);
		tabStrategy.startActivity(i);
		
	}

}
