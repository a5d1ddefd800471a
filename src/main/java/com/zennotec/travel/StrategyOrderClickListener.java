package com.zennotec.travel;

import android.view.View;
import android.view.View.OnClickListener;

import com.zennotec.widget.FilterDialog;

/**
 * Shows a filter dialog over the order options; StrategyOrderPickListener handles the choice.
 */
class StrategyOrderClickListener implements OnClickListener {


	final TabStrategy tabStrategy;
	StrategyOrderClickListener(TabStrategy strategy){
		tabStrategy = strategy;
	}
	
	@Override
	public void onClick(View v) {

		FilterDialog dialog = new FilterDialog(tabStrategy,
				tabStrategy.app,
				tabStrategy.app.getClickCountOptions(), 
				new StrategyOrderPickListener(this));

		dialog.show();
	}

}
