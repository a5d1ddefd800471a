/*
 * Shows the Strategy tab's search dialog, a titled AlertDialog whose edit box starts with the
 * current key. Confirm and cancel are handled by the two search dialog listeners.
 */
package com.zennotec.travel;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

class TabStrategySearchListener implements OnClickListener {


	final TabStrategy tabStrategy;
	TabStrategySearchListener(TabStrategy strategy){
		tabStrategy = strategy;
	}
	
	@Override
	public void onClick(View v) {
		// A new EditText is built on each click and handed to the confirm listener, which reads
		// its text when the button is pressed.
		EditText et = new EditText(tabStrategy);
		et.setText(tabStrategy.key);
		AlertDialog.Builder adb = new AlertDialog.Builder(tabStrategy);
		adb.setTitle("\u641c\u7d22").setIcon(R.drawable.logo).setView(et)
				.setNegativeButton("\u53d6\u6d88", new TabStrategySearchCancelListener(this))
				.setPositiveButton("\u786e\u8ba4", new TabStrategySearchConfirmListener(this, et));

		adb.show();

	}

}
