/*
 * Toggles the ticket-detail favorite star. The view's tag records the current state: "1" means
 * favorited and anything else means not. Each click asks app.toggleFavorite, with type 3 and the
 * detail's itemMap, to add or remove the favorite.
 */
package com.zennotec.travel;

import android.view.View;
import android.widget.ImageView;

//收藏
class TicketDetailFavoriteListener implements View.OnClickListener {
  final TicketDetail activity;

  // 事件处理实现类
  TicketDetailFavoriteListener(TicketDetail ticketdetail) {
    activity = ticketdetail;
  }


  public void onClick(View v) {

    String favoriteTag = v.getTag().toString();
    if( favoriteTag.equals("1") ){
      //进行取消收藏的操作
      if(activity.app.toggleFavorite(activity, 3, activity.itemMap,false)) {
        ((ImageView)v).setImageResource( R.drawable.star2   );
        // Icon and tag change only when toggleFavorite reports success.
        v.setTag("");
      }

    }else{
      //进行收藏的操作
      if(activity.app.toggleFavorite(activity, 3, activity.itemMap,true)){
        ((ImageView)v).setImageResource( R.drawable.star   );
        // Marking the tag "1" makes the next click take the removal branch.
        v.setTag("1");
      }
    }
  }



}
