/*
 * A context that is not an Activity, or an activity with no focused view, returns at once;
 * otherwise the input method manager hides the keyboard for the focused view's window token.
 */
package com.cyveto.mj.util.viewutil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyBoardManager {

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideSoftKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focused = ((Activity) context).getCurrentFocus();
        if (focused != null) {
            InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
