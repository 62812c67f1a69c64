/*
 * Reads the saved works from the local database through SQLHelper, sorts them by their natural
 * order and shows them.
 */
package com.user.quhua.presenter;

import com.user.quhua.contract.HistoryContract;
import com.user.quhua.helper.SQLHelper;
import com.user.quhua.model.HistoryModel;

import io.xujiaji.xmvp.presenters.XBasePresenter;

import java.util.Collections;
import java.util.List;

public class HistoryPresenter extends XBasePresenter<HistoryContract.View, HistoryModel> implements HistoryContract.Presenter {
    @Override
    public void loadHistory() {
        List workList = SQLHelper.getInstance().listWorks();
        // Sorting happens in place, so the list must be mutable and its elements Comparable, or
        // the sort throws.
        Collections.sort(workList);
        view.showHistory(workList);
    }
}
