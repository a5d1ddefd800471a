package com.zennotec.travel;

import android.view.View;
import android.widget.AdapterView;

import com.zennotec.bean.TextPair;

/**
 * 第二个下拉框选择事件
 *
 */
class TicketSecondSpinnerListener implements AdapterView.OnItemSelectedListener {
	final Ticket activity;

	// 下拉框事件处理
	TicketSecondSpinnerListener(Ticket ticket) {
		activity = ticket;
	}

	public void onNothingSelected(AdapterView<?> adapterview) {

	}

	@Override
	public void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {
		// 前两次选择只计数，之后才刷新
		// The two counted calls are the spinners' own first selections, made when they are laid out.
		if (activity.selectCount < 2) {
			activity.selectCount += 1;
		}else{
			TextPair tp = (TextPair) activity.spnOrder.getSelectedItem();
			activity.order = tp.getValue();

			activity.refresh();
		}
	}
}
