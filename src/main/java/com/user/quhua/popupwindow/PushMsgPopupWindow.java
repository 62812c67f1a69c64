/*
 * Offers video, image-text or joke publishing and forwards the chosen option to a listener.
 * initView wires the four buttons. It then uses a category list, stored as JSON in preferences
 * under "category", to decide whether layoutImg is shown. Every click ends in dismiss.
 */
package com.user.quhua.popupwindow;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.user.quhua.R;
import com.user.quhua.base.App;
import com.user.quhua.base.BasePPW;
import com.user.quhua.model.entity.CircleCategoryEntity;
import com.user.quhua.util.SPUtil;

import java.util.List;

public class PushMsgPopupWindow extends BasePPW implements View.OnClickListener {
    private Listener listener;

    public PushMsgPopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView(View contentView) {
        findView(R.id.btnClose).setOnClickListener(this);
        findView(R.id.btnPushVideo).setOnClickListener(this);
        findView(R.id.btnPushTW).setOnClickListener(this);
        findView(R.id.btnPushDZ).setOnClickListener(this);


        // The stored string is parsed with Gson into CircleCategoryEntity items. When the parse
        // gives null, the method returns early and layoutImg keeps whatever visibility the layout
        // gives it.
        String categoryStr = (String) SPUtil.get(App.getAppContext(), "category", "");
        Gson gson = new Gson();
        List<CircleCategoryEntity> circleCategoryEntities = gson.fromJson(categoryStr, new TypeToken<List<CircleCategoryEntity>>() {
        }.getType());
        if (circleCategoryEntities == null) {
            return;
        }
        // Hidden first, then shown if any entry has type 2. A list with types 1 and 3 leaves it
        // hidden, and one with types 1 and 2 shows it. Later matches only set the same visibility
        // again.
        findView(R.id.layoutImg).setVisibility(View.GONE);

        for (CircleCategoryEntity entity : circleCategoryEntities) {
            if (entity.getType() == 2) {
                findView(R.id.layoutImg).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The three push buttons map to onVideo, onImageText and onJoke. btnClose matches no case and
        // only dismisses.
        switch (v.getId()) {
            case R.id.btnPushVideo:
                if (listener != null) {
                    listener.onVideo();
                }
                break;

            case R.id.btnPushTW:
                if (listener != null) {
                    listener.onImageText();
                }
                break;


            case R.id.btnPushDZ:
                if (listener != null) {
                    listener.onJoke();
                }
                break;


        }
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ppw_publish;
    }

    @Override
    protected int getContentId() {
        return R.id.layoutPush;
    }

    public interface Listener {
        void onVideo();

        void onImageText();

        void onJoke();
    }
}
