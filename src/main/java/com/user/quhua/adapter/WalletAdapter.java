package com.user.quhua.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.model.entity.WalletEntity;

import java.util.ArrayList;

/**
 * The top-up options of WalletActivity, three to a row. The selected option is drawn selected;
 * WalletActivity keeps exactly one option selected.
 */
public class WalletAdapter extends BaseQuickAdapter<WalletEntity.FullXcoinsBean, BaseViewHolder> {

    public WalletAdapter() {
        super(R.layout.item_wallet, new ArrayList<WalletEntity.FullXcoinsBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletEntity.FullXcoinsBean item) {
        helper.b(R.id.itemRoot).setSelected(item.isSelected());
        // Coin options carry the number of coins as title; VIP options carry their name.
        helper.a(R.id.tvTitle, item.getIsVip() <= 1 ? String.format("%s X币", item.getTitle()) : item.getTitle())
                .a(R.id.tvPrice, String.format("￥ %d", item.getPrice()))
                .a(R.id.tvSendCoin, String.format("送%d X币", item.getSendCoin()))
                .a(R.id.tvSendCoin, item.getSendCoin() > 0);
        // The first-charge note shows only on options that have one.
        boolean hasInfo = item.getIsFirst() == 1 && !TextUtils.isEmpty(item.getCenterInfo());
        helper.a(R.id.tvInfo, hasInfo ? item.getCenterInfo() : "")
                .a(R.id.tvInfo, hasInfo);
    }
}
