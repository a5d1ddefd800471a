/*
 * Logs a "TabClick" StatService event with a label for each of the tab ids home, active, strategy
 * and more, then has Main highlight the chosen tab. Any other id logs nothing but is still
 * highlighted.
 */
package com.zennotec.travel;

import android.widget.TabHost;

import com.baidu.mobstat.StatService;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
	final Main main;

	MainTabChangeListener(Main main) {
		this.main = main;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals("home")) {
			StatService.onEvent(main, "TabClick", "主页", 1);
		}
		if (tabId.equals("active")) {
			StatService.onEvent(main, "TabClick", "活动", 1);
		}
		if (tabId.equals("strategy")) {
			StatService.onEvent(main, "TabClick", "攻略", 1);
		}
		if (tabId.equals("more")) {
			StatService.onEvent(main, "TabClick", "个人", 1);
		}
		main.highlightTab(tabId);
	}
}
