// Stand-in for the xdialog library's com.xdialog.BooDialog (not served by Maven Central): a confirm dialog
// with a message and two buttons (cancel on the left, confirm on the right). A button without a listener
// just closes the dialog; a listener decides itself whether to dismiss.
package com.xdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BooDialog extends Dialog {

    private final TextView messageView;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private XDialogListener cancelListener;
    private XDialogListener confirmListener;

    public BooDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) (24 * density);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = newButton(context, "取消", Color.parseColor("#999999"), density);
        confirmButton = newButton(context, "确定", Color.parseColor("#FF9800"), density);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelButton.setOnClickListener(v -> onButton(cancelListener));
        confirmButton.setOnClickListener(v -> onButton(confirmListener));

        setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    private static TextView newButton(Context context, String text, int color, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }

    private void onButton(XDialogListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public BooDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public BooDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public BooDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public BooDialog setOnConfirmListener(XDialogListener listener) {
        confirmListener = listener;
        return this;
    }

    public BooDialog setOnCancelListener(XDialogListener listener) {
        cancelListener = listener;
        return this;
    }
}
