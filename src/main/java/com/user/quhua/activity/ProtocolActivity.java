package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The user agreement, opened from the register page. It is the same web page the settings screen
 * links as the protocol.
 */
public class ProtocolActivity extends HtmlActivity {

    public static final String USER_PROTOCOL_URL = "http://host.example/user.html";

    public static void start(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("url", USER_PROTOCOL_URL);
        context.startActivity(intent);
    }
}
