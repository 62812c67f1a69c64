/*
 * Shows the messages of the kind given to newInstance. The adapter is built for that kind, and the
 * first lazy load asks the presenter for that kind's messages, which come back through
 * showMessages.
 */
package com.user.quhua.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.user.quhua.R;
import com.user.quhua.adapter.MessageAdapter;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.contract.MessageContract;
import com.user.quhua.model.entity.MessageEntity;
import com.user.quhua.presenter.MessagePresenter;
import com.user.quhua.util.LayoutHelper;

import java.util.List;

/**
 * One tab of MessageActivity: the messages of one kind, 4 official notices, 1 likes, 2 comments
 * and 3 follows. Loaded the first time the tab shows.
 */
public class MessageFragment extends BaseFragment<MessagePresenter> implements MessageContract.View {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    int type;
    private MessageAdapter adapter;

    public static MessageFragment newInstance(int type) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onArgumentsHandle(Bundle args) {
        type = args.getInt("type");
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same kind as the presenter request, so the rows it draws match the
        // data loaded.
        adapter = new MessageAdapter(getActivity(), type);
        adapter.bindToRecyclerView(mRecycler);
        LayoutHelper.setEmptyView(adapter, R.mipmap.empty_message, 0);
    }

    @Override
    public void onLazyLoad() {
        // Loads only while the list is empty, so the tab loads once and nothing here reloads it;
        // the null checks cover a call before init.
        if (presenter != null && adapter != null && adapter.getData().size() == 0) {
            presenter.onLoadMessages(type);
        }
    }

    @Override
    public void showMessages(List<MessageEntity> data) {
        // Replaces the whole list with what arrived.
        adapter.setNewData(data);
    }
}
