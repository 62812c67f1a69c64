/*
 * Shows the user's VIP status and a three-column grid of coin top-up options, keeps one option
 * selected, and pays for it through a popup. showWallet fills the screen and preselects the first
 * option, and taps move the selection and update the total. The pay button opens PayPopupWindow,
 * whose chosen pay type goes to the presenter, and showPayOrder hands the order string that comes
 * back to PayHelper. On payment success the page either closes or reloads the wallet, depending on
 * the close_page extra, which is also kept across recreation.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.R;
import com.user.quhua.adapter.WalletAdapter;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.WalletContract;
import com.user.quhua.helper.DateFormatHelper;
import com.user.quhua.helper.PayHelper;
import com.user.quhua.helper.WaitHelper;
import com.user.quhua.model.entity.WalletEntity;
import com.user.quhua.popupwindow.PayPopupWindow;
import com.user.quhua.presenter.WalletPresenter;
import com.user.quhua.util.ToastUtil;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

import java.util.List;

public class WalletActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {
    private WalletAdapter adapter;
    /**
     * The option currently marked selected. It stays null until showWallet runs, which is why the
     * pay button ignores clicks before then.
     */
    private WalletEntity.FullXcoinsBean selectedXcoin;
    private PayPopupWindow payPopupWindow;

    @BindView(R.id.tvXCoin)
    TextView mTvXCoin;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.totalPrice)
    TextView mTvTotalPrice;
    @BindView(R.id.tvNowInfo)
    TextView mTvNowInfo;

    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean closePage) {
        Intent intent = new Intent(context, WalletActivity.class);
        intent.putExtra("close_page", closePage);
        context.startActivity(intent);
    }

    /**
     * Read from the intent, and saved under a separate key by WalletActivityAutoSaveState so that
     * it survives recreation.
     */
    @AutoRestore
    boolean closePage;

    @Override
    public void onIntentHandle(Intent intent) {
        closePage = intent.getBooleanExtra("close_page", false);
    }

    public void onClickWalletBack(View view) {
        this.finish();
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        WaitHelper.show(this);
        adapter = new WalletAdapter();
        // The adapter is created here, so onListenerCircle, which attaches its click listener,
        // depends on this having run first.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    public void showWallet(WalletEntity walletEntity) {
        // Joins the VIP text and the formatted expiry date with a space. A date of 0 gives an
        // empty second part, leaving the VIP text followed by a trailing space.
        mTvXCoin.setText(String.format("%s %s", walletEntity.getUserVipInfo(), walletEntity.getUserVipDate() == 0 ? "" : DateFormatHelper.getInstance().formatDate(walletEntity.getUserVipDate())));
        // Expects at least one option, because get(0) on an empty list throws. The first option
        // starts selected and its price fills the total.
        selectedXcoin = walletEntity.getFullXcoins().get(0);
        selectedXcoin.setSelected(true);
        mTvTotalPrice.setText(String.format("￥ %d", walletEntity.getFullXcoins().get(0).getPrice()));
        adapter.setNewData(walletEntity.getFullXcoins());
    }

    @Override
    public void showPayOrder(int payType, String order) {
        PayHelper.getInstance().pay(payType, this, order);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag in the list and then sets the tapped one, so exactly one
                // option is selected. notifyDataSetChanged redraws all cells, so the old highlight
                // goes too.
                List<WalletEntity.FullXcoinsBean> list = WalletActivity.this.adapter.getData();
                for (WalletEntity.FullXcoinsBean option : list) {
                    option.setSelected(false);
                }

                selectedXcoin = list.get(position);
                selectedXcoin.setSelected(true);
                mTvTotalPrice.setText(String.format("￥ %d", selectedXcoin.getPrice()));
                WalletActivity.this.adapter.notifyDataSetChanged();
            }
        });

        // On success, with closePage set the page finishes. Otherwise requestWallet reloads the
        // data, and showWallet resets the selection to the first option.
        PayHelper.getInstance().setListener(new PayHelper.Listener() {
            @Override
            public void onPaid() {
                ToastUtil.getInstance().show("支付成功");
                if (closePage) {
                    finish();
                } else {
                    presenter.requestWallet();
                }
            }
        });
    }

    /**
     * The popup is built once and reused, but its listener is replaced on each call so that
     * requestPay uses the option passed this time, not an earlier one.
     */
    private void showPayPopup(final WalletEntity.FullXcoinsBean xcoin) {
        if (payPopupWindow == null) {
            payPopupWindow = new PayPopupWindow(this);
        }

        payPopupWindow.setListener(new PayPopupWindow.Listener() {
            @Override
            public void onPayType(int payType) {
                presenter.requestPay(xcoin.getType(), xcoin.getPrice(), payType);
            }
        });

        //首充且普通用户
        if (xcoin.getIsFirst() == 1 && xcoin.getIsVip() <= 1) {
            // This branch is for a first-recharge option of a non-VIP user (isVip 0 or 1), and
            // shows the title as is. The ordinary non-VIP branch parses the title as an integer,
            // so a non-numeric title there throws NumberFormatException. VIP options show the raw
            // title with no coin suffix.
            payPopupWindow.xCoinNumView.setText(String.format("%s X币", xcoin.getTitle()));
            payPopupWindow.infoView.setVisibility(View.VISIBLE);
            payPopupWindow.infoView.setText(xcoin.getCenterInfo());
        } else if (xcoin.getIsVip() <= 1) {//普通用户
            payPopupWindow.infoView.setVisibility(View.GONE);
            payPopupWindow.xCoinNumView.setText(String.format("%d X币", Integer.parseInt(xcoin.getTitle())));
        } else {//vip用户
            payPopupWindow.infoView.setVisibility(View.VISIBLE);
            payPopupWindow.infoView.setText(xcoin.getCenterInfo());
            payPopupWindow.xCoinNumView.setText(xcoin.getTitle());
        }

        // The price gets a literal ".0" appended, e.g. 30 becomes "30.0".
        payPopupWindow.priceView.setText(String.format("%s.0", xcoin.getPrice()));

        payPopupWindow.showDimmed();
    }

    public void onClickFullNow(View view) {
        if (selectedXcoin == null) {
            return;
        }
        showPayPopup(selectedXcoin);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // PayHelper is shared through getInstance and holds the listener from onListenerCircle,
        // which calls finish and the presenter of this page. reset is called on it as the page is
        // destroyed.
        PayHelper.getInstance().reset();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_wallet;
    }

    private static boolean restoreEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores closePage before super.onCreate, so the flag is set before the base activity's
        // setup runs.
        if (restoreEnabled && savedInstanceState != null) {
            WalletActivityAutoSaveState.restoreState(this, savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        WalletActivityAutoSaveState.saveState(this, outState);
        super.onSaveInstanceState(outState);
    }
}
