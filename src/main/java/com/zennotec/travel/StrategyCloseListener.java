/*
 * Finishes the Strategy activity when the attached close view is clicked, whatever the view.
 */
package com.zennotec.travel;

import android.view.View;

/**
 * 关闭事件处理
 */
class StrategyCloseListener implements View.OnClickListener {
	final Strategy strategy;

	StrategyCloseListener(Strategy strategy) {
		this.strategy = strategy;
	}

	@Override
	public void onClick(View view) {
		strategy.finish();
	}
}
