/*
 * Fetches share content from the server and opens a share dialog with it, keeping the wait dialog
 * up while the request runs. On success the result's data string goes to ShareManager.a.a, and
 * then a ShareDialog of type CONTENT is shown. On error the base listener's onError runs first.
 */
package com.user.quhua.helper;

import com.user.quhua.base.BaseActivity;
import com.user.quhua.common.ModelHelper;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListenerImp;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import me.shaohui.shareutil.ShareManager;
import me.shaohui.shareutil.share.ShareDialog;

public class ShareHelper {

    /**
     * Every path that ends the request calls dismiss, which balances the show call below so the
     * wait dialog does not stay up.
     */
    public static void share(BaseActivity activity){

        WaitHelper.show(activity);
        Observer<Result<String>> observer = ModelHelper.createObserver(
                new CompositeDisposable(),
                new NetRequestListenerImp<Result<String>>() {

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);

                        WaitHelper.dismiss();
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        // The wait dialog closes before the share dialog appears, so the two never
                        // overlap.
                        WaitHelper.dismiss();
                        ShareManager.a.a(result.getData());
                        ShareDialog shareDialog = new ShareDialog(activity,
                                ShareDialog.Share.CONTENT, null, null, null, 0L ,null);
                        shareDialog.show();
                    }
                }, true);

        // The request is issued last, once the observer and its callbacks are in place.
        Http.getInstance().getShareInfo(observer);
    }
}
