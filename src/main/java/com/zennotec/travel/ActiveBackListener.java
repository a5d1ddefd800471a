/*
 * Closes the Active screen when the attached view is clicked, by calling finish on it.
 */
package com.zennotec.travel;

import android.view.View;

class ActiveBackListener implements View.OnClickListener {
    final Active host;

    ActiveBackListener(Active host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
