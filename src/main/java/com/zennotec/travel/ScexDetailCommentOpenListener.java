/*
 * Opens the comment input on ScexDetail. It hides commentLayoutA, shows commentLayoutB, focuses
 * replyInput and asks the input method to show the soft keyboard for it.
 */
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
        host.commentLayoutA.setVisibility(View.GONE);
        host.commentLayoutB.setVisibility(View.VISIBLE);

        // Both focus flags are set before requestFocus, because requestFocus does not give focus
        // to a view that is not focusable.
        host.replyInput.setFocusable(true);
        host.replyInput.setFocusableInTouchMode(true);

        host.replyInput.requestFocus();
        InputMethodManager inputManager =

                (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(host.replyInput, 0);
    }
}
