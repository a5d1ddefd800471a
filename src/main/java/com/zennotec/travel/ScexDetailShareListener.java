/*
 * Share button for the ScexDetail screen: passes the host's title and introduction to MyApp's
 * shareText, reading both at click time.
 */
package com.zennotec.travel;

import android.view.View;

class ScexDetailShareListener implements View.OnClickListener {
    final ScexDetail host;

    ScexDetailShareListener(ScexDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.app.shareText(host, host.title, host.introduction);
    }
}
