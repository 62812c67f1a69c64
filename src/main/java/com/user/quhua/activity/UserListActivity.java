/*
 * Lists either the fans or the follows of one user, chosen by the type and uid passed to start.
 * onInitCircle sets the title from the type and adds a single UserListFragment unless one is
 * already there. type and uid are saved and restored by hand around onCreate and
 * onSaveInstanceState.
 */
package com.user.quhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.user.quhua.R;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.UserListContract;
import com.user.quhua.fragment.UserListFragment;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

public class UserListActivity extends BaseActivity {
    /**
     * Always true here, so a non-null bundle is always restored.
     */
    private static boolean autoRestore = true;
    @AutoRestore
    UserListContract.Type type;
    @AutoRestore
    long uid;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    public static void start(Activity activity, UserListContract.Type type, long uid) {
        Intent intent = new Intent(activity, UserListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        super.onIntentHandle(intent);
        // A missing extra gives a null type, which picks the follow title because null is not
        // FANS.
        type = (UserListContract.Type) intent.getSerializableExtra("type");
        uid = intent.getLongExtra("uid", 0);
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        mTvTitle.setText(type == UserListContract.Type.FANS ? R.string.fans : R.string.follow);
        // After a recreation the FragmentManager has put the list back already.
        if (getSupportFragmentManager().findFragmentById(R.id.layoutGroup) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layoutGroup, UserListFragment.newInstance(type, uid))
                    .commit();
        }
    }

    public void onClickUserListBack(View view) {
        finish();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Restoring before super.onCreate means the fields already hold their saved values during
        // the base class's onCreate.
        if (autoRestore && bundle != null) {
            UserListActivityAutoSaveState.restoreState(this, bundle);
        }
        super.onCreate(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        UserListActivityAutoSaveState.saveState(this, bundle);
        super.onSaveInstanceState(bundle);
    }
}
