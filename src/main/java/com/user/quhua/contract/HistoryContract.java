/*
 * Contract for the reading history screen. Its Model has no methods, so loadHistory gets the list
 * without a Model call and passes it to showHistory.
 */
package com.user.quhua.contract;

import com.user.quhua.model.entity.WorkEntity;

import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface HistoryContract {

    interface Model extends XContract.Model {

    }

    interface View extends XContract.View {

        void showHistory(List<WorkEntity> list);
    }

    interface Presenter extends XContract.Presenter {

        void loadHistory();
    }
}
