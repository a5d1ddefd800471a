package com.zennotec.travel;

import android.view.View;
import android.widget.AdapterView;

import com.zennotec.bean.TextPair;

/**
 * 第一个下拉框选择事件
 *
 */
class TicketFirstSpinnerListener implements AdapterView.OnItemSelectedListener {
	final Ticket activity;

	// 事件处理实现类
	TicketFirstSpinnerListener(Ticket ticket) {
		activity = ticket;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {

		// 第0项不处理
		if (position != 0) {
			// Position 0 is skipped, so it never sets firstValue or refreshes.
			TextPair tp = (TextPair) activity.firstSpinner.getSelectedItem();
			activity.firstValue = tp.getValue();
		

			// 前两次选择只计数，之后才刷新
			if (activity.selectCount < 2) {
				activity.selectCount += 1;
			}else{

				activity.refresh();
			}
		}
	}

	public void onNothingSelected(AdapterView<?> adapterview) {

	}
}
