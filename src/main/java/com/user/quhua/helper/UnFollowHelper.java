/*
 * Asks the user to confirm unfollowing a work with a BooDialog showing R.string.cancel_follow. On
 * confirm it shows the wait dialog, asks the presenter to unfollow the work at the given row
 * position and closes the confirm dialog.
 */
package com.user.quhua.helper;

import android.app.Activity;

import com.user.quhua.R;
import com.user.quhua.base.App;
import com.user.quhua.contract.extract.FollowExtractContract;
import com.xdialog.BooDialog;

public class UnFollowHelper {

    /**
     * Uses row position 0.
     */
    public static void unfollow(Activity activity, int workId, FollowExtractContract.Presenter presenter){
        unfollow(activity, workId, 0, presenter);
    }

    public static void unfollow(Activity activity, int workId, int position, FollowExtractContract.Presenter presenter){
        BooDialog booDialog = new BooDialog(activity);
        booDialog.setMessage(App.getAppContext().getString(R.string.cancel_follow))
                .setOnConfirmListener(dialog -> doUnfollow(activity, presenter,workId,position, dialog)).show();
    }

    private static void doUnfollow(Activity activity, FollowExtractContract.Presenter presenter,int workId, int position, BooDialog dialog) {
        WaitHelper.show(activity);
        // No WaitHelper.dismiss happens in this class, so the wait dialog stays up until other
        // code dismisses it.
        presenter.unfollowWorkAt(workId, position);
        dialog.dismiss();
    }
}
