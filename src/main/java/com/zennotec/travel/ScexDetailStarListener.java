package com.zennotec.travel;

import android.view.View;
import android.widget.ImageView;

class ScexDetailStarListener implements View.OnClickListener {
    final ScexDetail host;

    ScexDetailStarListener(ScexDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The tag records favorite state, with "1" meaning favorited. Icon and tag change only
        // when toggleFavorite returns true. ScenicDetail passes 0 instead of 1.
        if (v.getTag().toString().equals("1")) {
            boolean ok = host.app.toggleFavorite(host, 1, host.itemMap, false);
            if (ok) {
                ((ImageView) v).setImageResource(R.drawable.star2);
                v.setTag("");
            }
        } else {
            boolean ok = host.app.toggleFavorite(host, 1, host.itemMap, true);
            if (ok) {
                ((ImageView) v).setImageResource(R.drawable.star);
                v.setTag("1");
            }
        }
    }
}
