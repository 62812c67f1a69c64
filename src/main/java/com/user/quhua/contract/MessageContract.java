/*
 * Contract for a message list filtered by an int type.
 */
package com.user.quhua.contract;

import com.user.quhua.model.entity.MessageEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface MessageContract {

    interface Model extends XContract.Model {

        void loadMessages(int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<List<MessageEntity>>> callback);
    }

    interface View extends XContract.View {
        void showMessages(List<MessageEntity> data);
    }

    interface Presenter extends XContract.Presenter {

        /**
         * The type is the only selector Model.loadMessages has. With no paging arguments, each
         * load returns one whole list.
         */
        void onLoadMessages(int type);
    }
}
