package com.zennotec.travel;

import android.view.View;
import android.view.View.OnClickListener;

import com.zennotec.widget.FilterDialog;

/**
 * Shows a filter dialog over the second filter list; SecondPickListener handles the choice.
 */
class SecondPickClickListener implements OnClickListener {


	final TabStrategy tabStrategy;
	SecondPickClickListener(TabStrategy strategy){
		tabStrategy = strategy;
	}
	
	@Override
	public void onClick(View v) {

		FilterDialog dialog = new FilterDialog(tabStrategy,
				tabStrategy.app, 
				tabStrategy.app.getMainCategories(), 
				new SecondPickListener(this));

		dialog.show();
	}

}
