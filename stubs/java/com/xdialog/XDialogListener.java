// Stand-in for the xdialog library's com.xdialog.XDialogListener (not served by Maven Central):
// the action of one dialog button.
package com.xdialog;

public interface XDialogListener {

    void onClick(BooDialog dialog);
}
