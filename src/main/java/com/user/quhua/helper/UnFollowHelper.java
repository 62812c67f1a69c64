package com.user.quhua.helper;

import android.app.Activity;

import com.user.quhua.R;
import com.user.quhua.base.App;
import com.user.quhua.contract.extract.FollowExtractContract;
import com.xdialog.BooDialog;

public class UnFollowHelper {

    /**
     * Uses type 0.
     */
    public static void unfollow(Activity context, int id, FollowExtractContract.Presenter presenter){
        unfollow(context, id, 0, presenter);
    }

    public static void unfollow(Activity context, int id, int type, FollowExtractContract.Presenter presenter){
        BooDialog booDialog = new BooDialog(context);
        // The presenter is reached only from the dialog callback, so the request is sent only
        // after confirmation.
        booDialog.setMessage(App.getAppContext().getString(R.string.cancel_follow))
                .setOnConfirmListener(dialog -> doUnfollow(context, presenter,id,type, dialog)).show();
    }

    private static void doUnfollow(Activity activity, FollowExtractContract.Presenter presenter,int id, int type, BooDialog dialog) {
        // The wait dialog shown here is not dismissed in this class. Only the confirmation dialog
        // is closed, after the request is issued.
        WaitHelper.show(activity);
        presenter.unfollowWorkAt(id, type);
        dialog.dismiss();
    }
}
