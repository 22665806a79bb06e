package com.zaldelor.shoppingCat.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * A fragment's getActivity() is null once it is detached, so a null context shows nothing.
     */
    public static void showShort(Context context, CharSequence text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
