package com.zennotec.travel;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ScexDetailCommentOpenListener implements View.OnClickListener {
    final ScexDetail host;

    ScexDetailCommentOpenListener(ScexDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.commentLayout.setVisibility(View.GONE);
        host.commentInputLayout.setVisibility(View.VISIBLE);

        // Focusability is enabled first, because requestFocus does nothing on a view that cannot
        // take focus.
        host.commentEdit.setFocusable(true);
        host.commentEdit.setFocusableInTouchMode(true);

        host.commentEdit.requestFocus();
        InputMethodManager inputManager =

                (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 shows the keyboard without forced or implicit flags.
        inputManager.showSoftInput(host.commentEdit, 0);
    }
}
