/*
 * An adapter over item_message rows whose convert is empty, so each row keeps whatever its layout
 * defines. It starts with its own new empty list.
 */
package com.user.quhua.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.model.entity.MessageEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MessagePrivateAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public MessagePrivateAdapter() {
        super(R.layout.item_message, new ArrayList<MessageEntity>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {

    }
}
