// Stand-in for the novel SDK's toast helper.
package com.bytedance.novel.proguard;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
