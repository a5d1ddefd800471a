package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

/**
 * Calls resetQuery before storing the picked order's submit value, then refreshes with that
 * value.
 */
class StrategyOrderPickListener implements FilterDialog.OnItemSelectedListener {


	final StrategyOrderClickListener clickListener;
	StrategyOrderPickListener(StrategyOrderClickListener listener){
		clickListener = listener;
	}
	
	@Override
	public void onItemSelected(String displayValue, String submitValue) {
		clickListener.tabStrategy.resetQuery();
		clickListener.tabStrategy.order = submitValue;
		clickListener.tabStrategy.orderText.setText(displayValue);
		clickListener.tabStrategy.refresh();
	}

}
