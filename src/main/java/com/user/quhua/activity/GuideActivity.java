package com.user.quhua.activity;

import android.view.View;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.dialog.PrivacyDialogHelper;

/**
 * First-run page. The splash screens send the user here on a first launch, a new version or while
 * the privacy terms are not agreed. The terms dialog is shown until the user agrees, and agreeing
 * leads on to MainActivity; declining it closes the page. Once agreed, the enter button leads on.
 */
public class GuideActivity extends BaseActivity {

    private View mBtnEnter;

    @Override
    public int layoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        mBtnEnter = findViewById(R.id.btnEnter);
        // Without agreement the enter button stays hidden; agreeing in the dialog leads on to
        // MainActivity at once, as the enter button does.
        if (PrivacyDialogHelper.isAgreed()) {
            mBtnEnter.setVisibility(View.VISIBLE);
        } else {
            mBtnEnter.setVisibility(View.GONE);
            PrivacyDialogHelper.showPrivacyDialog(this, event -> onEnterClick(mBtnEnter));
        }
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        mBtnEnter.setOnClickListener(this::onEnterClick);
    }

    private void onEnterClick(View view) {
        MainActivity.start(this);
        finish();
    }
}
