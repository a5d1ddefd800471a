/*
 * Sends every touch on the attached view to ScenicDetail's gestureDetector. Returning its result
 * tells the view whether the event was consumed.
 */
package com.zennotec.travel;

import android.view.MotionEvent;
import android.view.View;

class ScenicDetailTouchListener implements View.OnTouchListener {
    final ScenicDetail host;

    ScenicDetailTouchListener(ScenicDetail host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return host.gestureDetector.onTouchEvent(event);
    }
}
