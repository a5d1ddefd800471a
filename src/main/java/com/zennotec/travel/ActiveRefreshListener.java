package com.zennotec.travel;

import com.zennotec.widget.XListView;

class ActiveRefreshListener implements XListView.a_2 {
	/**
	 * Forwards a() to Active.refresh() and b() to Active.loadMore().
	 */
	final Active active;

	ActiveRefreshListener(Active active) {
		this.active = active;
	}

	@Override
	public void a() {
		active.refresh();
	}

	@Override
	public void b() {
		active.loadMore();
	}
}
