/*
 * Fetches one type of message list on request. start only creates the disposable set that each
 * load passes to the model. Each load hands the list to the view or shows the error as a toast.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.MessageContract;
import com.user.quhua.model.MessageModel;
import com.user.quhua.model.entity.MessageEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageContract.View, MessageModel> implements MessageContract.Presenter {
    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onLoadMessages(int type) {
        model.loadMessages(type, disposables, new NetRequestListener<Result<List<MessageEntity>>>() {
            @Override
            public void onSuccess(Result<List<MessageEntity>> data) {
                // The list is passed on as the server returned it, with no filtering or paging
                // here.
                view.showMessages(data.getData());
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.getInstance().show(errorMessage);
            }
        });
    }
}
