package com.zennotec.travel;

import android.view.View;
import android.view.View.OnClickListener;

import com.zennotec.widget.FilterDialog;

/**
 * Shows a filter dialog over the type options; StrategyTypePickListener handles the choice.
 */
class StrategyTypeClickListener implements OnClickListener {


	final TabStrategy tabStrategy;
	StrategyTypeClickListener(TabStrategy strategy){
		tabStrategy = strategy;
	}
	
	@Override
	public void onClick(View v) {

		FilterDialog dialog = new FilterDialog(tabStrategy,
				tabStrategy.app, 
				tabStrategy.app.getMainCategories(), 
				new StrategyTypePickListener(this));

		dialog.show();
	}

}
