/*
 * Shows a consent dialog for the user agreement and privacy policy unless a stored flag says the
 * user has already agreed. The dialog is not cancelable, so only three outcomes are possible:
 * agree stores the flag and fires the optional callback, cancel finishes the activity, and the two
 * links open the documents in HtmlActivity.
 */
package com.user.quhua.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.user.quhua.R;
import com.user.quhua.activity.HtmlActivity;
import com.user.quhua.base.App;
import com.user.quhua.callback.GenericEventCallback;
import com.user.quhua.util.SPUtil;

public class PrivacyDialogHelper {

    /**
     * Reads the "argreeService" key from SPUtil, and returns false when that key was never
     * written.
     */
    public static boolean isAgreed() {
        return (boolean) SPUtil.get(App.getInstance(), "argreeService", false);
    }

    public static void show(Activity context) {
        showPrivacyDialog(context, null);
    }

    public static void showPrivacyDialog(Activity context, GenericEventCallback<Object> callback) {
        // When the user has already agreed, this returns at once, shows nothing and never calls
        // the callback.
        if (isAgreed()) return;
        final Dialog dialog = new Dialog(context, R.style.alert_dialog);
        // Back presses cannot dismiss the dialog, so the user must agree or exit.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_protocol);
        final TextView tvService = dialog.findViewById(R.id.tvService);
        final TextView tvPrivacy = dialog.findViewById(R.id.tvPrivacy);
        final TextView tvCancel = dialog.findViewById(R.id.cancel);
        final TextView tvAgree = dialog.findViewById(R.id.tvAgree);
        tvService.setOnClickListener(v -> openUserAgreement(context, v));
        tvPrivacy.setOnClickListener(v -> openPrivacyPolicy(context, v));
        tvCancel.setOnClickListener(v -> exitApp(context, v));
        tvAgree.setOnClickListener(v -> onAgreeClicked(context, dialog, callback, v));
        dialog.show();
    }

    private static void openUserAgreement(Activity context, View v) {
        // Opens the hosted user agreement page inside the app's own HtmlActivity.
        HtmlActivity.start(context, "http://app-site.example/docs/user.html");
    }

    private static void openPrivacyPolicy(Activity context, View v) {
        HtmlActivity.start(context, "http://app-site.example/docs/privacy.html");
    }

    private static void exitApp(Activity context, View v) {
        // Finishes only the activity that was passed in.
        context.finish();
    }

    private static void onAgreeClicked(Activity context, Dialog dialog, GenericEventCallback callback, View v) {
        // The flag is written before the callback runs, so isAgreed already returns true inside
        // it.
        SPUtil.put(context, "argreeService", true);
        dialog.dismiss();
        // show() passes a null callback, which skips this call.
        if (callback != null) callback.event(null);
    }
}
