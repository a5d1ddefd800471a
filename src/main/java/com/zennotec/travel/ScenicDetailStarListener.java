package com.zennotec.travel;

import android.view.View;
import android.widget.ImageView;

class ScenicDetailStarListener implements View.OnClickListener {
    final ScenicDetail host;

    ScenicDetailStarListener(ScenicDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The tag records favorite state, with "1" meaning favorited. Icon and tag change only
        // when toggleFavorite returns true. ScexDetail passes 1 instead of 0.
        if (v.getTag().toString().equals("1")) {
            boolean ok = host.app.toggleFavorite(host, 0, host.favorite, false);
            if (ok) {
                ((ImageView) v).setImageResource(R.drawable.star2);
                v.setTag("");
            }
        } else {
            boolean ok = host.app.toggleFavorite(host, 0, host.favorite, true);
            if (ok) {
                ((ImageView) v).setImageResource(R.drawable.star);
                v.setTag("1");
            }
        }
    }
}
