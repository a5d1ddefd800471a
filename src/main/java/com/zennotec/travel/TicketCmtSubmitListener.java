/*
 * Handles the TicketCmt submit button. It checks that name and phone are filled in, saves both to
 * shared preferences, then encrypts a record built from the stored user key, the contact details
 * and the order, and opens WebPay with it for a result.
 */
package com.zennotec.travel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.zennotec.image.Crypto;
import com.zennotec.image.PrefKeys;

import java.net.URLEncoder;

/**
 * 提交 事件
 *
 */
class TicketCmtSubmitListener implements View.OnClickListener {
  final TicketCmt activity;

  // 监听事件处理实现类
  TicketCmtSubmitListener(TicketCmt ticketcmt) {
    activity = ticketcmt;
  }

  @Override
  public void onClick(View view) {

    // 判断用户名和电话是否为空
    if (activity.nameEdit.getText().toString().trim().equals("")  || activity.phoneEdit.getText().toString().trim().equals("") ) {
      
      Toast.makeText(activity, "请填写姓名和联系电话", Toast.LENGTH_SHORT).show();
    } else {
      // 读取本地保存的信息
      SharedPreferences mPrefs = activity.getSharedPreferences(PrefKeys.PREFS_NAME,
          Context.MODE_PRIVATE);
      // With no saved user key, tag is empty and the record starts with a comma.
      String tag = mPrefs.getString(PrefKeys.USER_KEY, "");

      SharedPreferences.Editor mEditor = mPrefs.edit();

      mEditor.putString(PrefKeys.CONTACT_NAME_KEY, activity.nameEdit
          .getText().toString());
      mEditor.putString(PrefKeys.CONTACT_PHONE_KEY, activity.phoneEdit
          .getText().toString());
      // commit() writes synchronously, so the contact details are stored before the payment page
      // opens.
      mEditor.commit();

      String username = activity.nameEdit
          .getText().toString();
      String mobile = activity.phoneEdit
          .getText().toString();

      StringBuilder mi = new StringBuilder();

      mi.append(tag);
      mi.append(",");
      mi.append(username);
      mi.append(",");
      mi.append(mobile);
      // Order is appended with no separator; for example, tag "u", name "A", phone "1" and order
      // "|3,2" give "u,A,1|3,2".
      mi.append(activity.order);

      // 加密需要提交的数据
      try {
        Intent mIntent = new Intent(activity, WebPay.class);
        mIntent.putExtra("url",
            "http://shop.example/index.php?r=mobile/ViewTicketOrder/Submit&body="
                + URLEncoder.encode(Crypto.encrypt(mi
                    .toString())));
        // Request code 0 identifies this payment page when the result returns to TicketCmt.
        activity.startActivityForResult(mIntent, 0);

      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(activity, "提交订单出现异常", Toast.LENGTH_SHORT).show();
      }

    }

  }
}
