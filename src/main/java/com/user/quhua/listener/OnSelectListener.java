package com.user.quhua.listener;

/**
 * Callbacks for a change in selection mode and for whether the list still has items.
 */
public interface OnSelectListener {

    void onSelectChanged(boolean selectMode);

    void onHasItemsChanged(boolean hasItems);
}
