package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

/**
 * Calls prepareFilter first, then stores the submit value, shows the display value and refreshes.
 */
class SecondPickListener implements FilterDialog.OnItemSelectedListener {


	final SecondPickClickListener clickListener;
	
	SecondPickListener(SecondPickClickListener listener){
		clickListener = listener;
	}
	
	@Override
	public void onItemSelected(String displayValue, String submitValue) {
		clickListener.tabStrategy.prepareFilter();
		clickListener.tabStrategy.secondValue = submitValue;
		clickListener.tabStrategy.secondText.setText(displayValue);
		clickListener.tabStrategy.refresh();
	}

}
