// Stand-in for the marvhong video editor's VideoAlbumActivity: a plain page saying there is
// nothing to edit. Back returns to the caller with RESULT_CANCELED.
package com.marvhong.videoeditor.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class VideoAlbumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("相册中没有可编辑的视频");
        setContentView(text);
    }
}
