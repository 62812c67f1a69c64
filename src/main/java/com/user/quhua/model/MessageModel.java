/*
 * Fetches the message list of one type from Http and hands the Result of MessageEntity items to
 * the caller's listener.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.MessageContract;
import com.user.quhua.model.entity.MessageEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The message type is passed to Http unchanged, with no bounds check here.
 */
public class MessageModel implements MessageContract.Model {
    @Override
    public void loadMessages(int type, CompositeDisposable disposable, NetRequestListener<Result<List<MessageEntity>>> listener) {
        Http.getInstance().loadMessages(type, ModelHelper.<Result<List<MessageEntity>>>createObserver(disposable, listener, true));
    }
}
