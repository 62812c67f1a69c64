/*
 * Receives the dialog-ad reply that MainPresenter.start requests and, on success, opens an
 * AdDialog over the presenter's view.
 */
package com.user.quhua.presenter;

import com.user.quhua.contract.MainContract;
import com.user.quhua.dialog.AdDialog;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListenerImp;

class AdListener extends NetRequestListenerImp<Result<AdEntity>> {

    final MainPresenter presenter;

    AdListener(MainPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onSuccess(Result<AdEntity> data) {
        AdEntity adEntity = data.getData();
        // A null ad or a status of 0 means no dialog is shown.
        if (adEntity != null && adEntity.getStatus() != 0) {
            new AdDialog(presenter.view.getContext(), adEntity).show();
        }
    }

}
