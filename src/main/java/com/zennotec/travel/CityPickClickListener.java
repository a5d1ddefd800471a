package com.zennotec.travel;

import android.view.View;
import android.view.View.OnClickListener;

import com.zennotec.widget.FilterDialog;

/**
 * Shows a filter dialog over the city list; CityPickListener handles the choice.
 */
class CityPickClickListener implements OnClickListener {


	final TabStrategy tabStrategy;
	CityPickClickListener(TabStrategy strategy){
		tabStrategy = strategy;
	}
	
	@Override
	public void onClick(View v) {

		FilterDialog dialog = new FilterDialog(tabStrategy,
				tabStrategy.app,
				tabStrategy.app.getClickCountOptions(), 
				new CityPickListener(this));

		dialog.show();
	}

}
