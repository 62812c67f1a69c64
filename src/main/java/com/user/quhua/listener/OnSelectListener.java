package com.user.quhua.listener;

/**
 * Callbacks for a change in selection and for toggling select-all.
 */
public interface OnSelectListener {

    void onSelectChanged(boolean selectMode);

    void onSelectAllChanged(boolean isSelectAll);
}
