/*
 * Shows the topic layout until its close handler finishes the activity. start() passes the topic
 * type both as the "type" extra and as the request code.
 */
package com.user.quhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;

public class TopicActivity extends BaseActivity {
    /**
     * The four type constants are 20 to 23 and are used as request codes in start.
     */
    public final static int TYPE_FIRST_TOPIC = 20;
    public final static int TYPE_21 = 21;
    public final static int TYPE_SECOND_TOPIC = 22;
    public final static int TYPE_THIRD_TOPIC = 23;

    public void onClickTopicClose(View view) {
        finish();
    }

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, TopicActivity.class);
        intent.putExtra("type", type);
        // Because the type is also the request code, the caller's onActivityResult can tell which
        // type came back, for example 22 for TYPE_SECOND_TOPIC.
        activity.startActivityForResult(intent, type);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_topic;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
    }
}
