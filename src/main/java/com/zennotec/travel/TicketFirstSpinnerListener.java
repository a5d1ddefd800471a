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

		// 前两次选择只计数，之后才刷新
		// The two counted calls are the spinners' own first selections, made when they are laid out.
		if (activity.selectCount < 2) {
			activity.selectCount += 1;
		}else{
			TextPair tp = (TextPair) activity.spnClass.getSelectedItem();
			activity.cls = tp.getValue();

			activity.refresh();
		}
	}

	public void onNothingSelected(AdapterView<?> adapterview) {

	}
}
