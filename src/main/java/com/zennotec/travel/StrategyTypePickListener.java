package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

/**
 * Calls resetQuery first, then stores the submit value, shows the display value and refreshes.
 */
class StrategyTypePickListener implements FilterDialog.OnItemSelectedListener {


	final StrategyTypeClickListener clickListener;
	
	StrategyTypePickListener(StrategyTypeClickListener listener){
		clickListener = listener;
	}
	
	@Override
	public void onItemSelected(String displayValue, String submitValue) {
		clickListener.tabStrategy.resetQuery();
		clickListener.tabStrategy.type = submitValue;
		clickListener.tabStrategy.classText.setText(displayValue);
		clickListener.tabStrategy.refresh();
	}

}
