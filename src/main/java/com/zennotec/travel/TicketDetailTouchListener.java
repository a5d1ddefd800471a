/*
 * Forwards every touch on the bound view to the TicketDetail gesture detector.
 */
package com.zennotec.travel;

import android.view.MotionEvent;
import android.view.View;

class TicketDetailTouchListener implements View.OnTouchListener {

  final TicketDetail activity;

  TicketDetailTouchListener( TicketDetail ticketdetail ) {
      activity = ticketdetail;
  }


  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // The detector's result decides whether the touch is consumed or passed on to the view.
    return activity.gestureDetector.onTouchEvent(event);
  
  }

}
