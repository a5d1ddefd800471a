package com.zennotec.travel;

import com.zennotec.widget.XListView;

// Pull-to-refresh reloads the list; pull-up loads the next page.
class ScenicListRefreshListener implements XListView.XListViewListener {
    final Scenic host;

    ScenicListRefreshListener(Scenic host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        // Pull-down starts over through reload.
        host.reload();
    }

    @Override
    public void onLoadMore() {
        // Pull-up appends through loadMore instead.
        host.loadMore();
    }
}
