/*
 * Singleton that keeps one ProgressDialog: show builds and displays a horizontal dialog with a
 * maximum of 100, and incrementProgress and dismiss act on the dialog from the latest show.
 */
package com.ixtavia.webapp.x5webview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class X5Progressdialog {

    private static X5Progressdialog instance;
    /**
     * Null until show runs, so calling incrementProgress or dismiss first throws
     * NullPointerException; each show overwrites it.
     */
    ProgressDialog dialog;

    public static X5Progressdialog getInstance() {

        if (instance == null) {
            synchronized (X5Progressdialog.class) {
                instance = new X5Progressdialog();
            }
        }
        return instance;
    }


    public void show(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置ProgressDialog 是否可以按退回按键取消
        dialog.setCancelable(true);
        // 设置点击进度对话框外的区域对话框不消失
        dialog.setCanceledOnTouchOutside(false);
        // 设置ProgressDialog 标题
        dialog.setTitle("提示");
        // With a maximum of 100, five calls of incrementProgress(20) fill the bar.
        dialog.setMax(100);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

            }
        });
        // 设置ProgressDialog 提示信息
        dialog.setMessage("这是一个水平进度条");

        dialog.show();
    }

    public void incrementProgress(int increment) {
        dialog.incrementProgressBy(increment);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
