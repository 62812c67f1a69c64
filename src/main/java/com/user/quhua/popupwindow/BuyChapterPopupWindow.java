/*
 * Asks the user to spend coins to unlock a comic chapter or a post, and reports a completed
 * purchase to a Listener. Callers chain the setters to fill in the ids, title and price. The buy
 * button then opens login, opens the wallet to top up, or sends a buy request through Http. A
 * successful request calls onBought and dismisses, and dismiss uses articleMode and bought to
 * decide whether the host activity closes as well.
 */
package com.user.quhua.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.user.quhua.R;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.activity.WalletActivity;
import com.user.quhua.base.BasePPW;
import com.user.quhua.common.ModelHelper;
import com.user.quhua.helper.AutoBuyHelper;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListenerImp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Purchase prompt for one chapter or, after setArticleMode(true), for a post. setPriceInfo
 * must be called before the buy button is tapped, because onBuyClick reads price unless needLogin
 * is set.
 */
public class BuyChapterPopupWindow extends BasePPW {
    private TextView chapterTitleView;
    private TextView priceView;
    private TextView coinView;
    private Button buyButton;
    private Switch autoBuySwitch;
    private Listener listener;
    /**
     * Set only by setPriceInfo. onBuyClick dereferences it whenever needLogin is false, so it must
     * not be null by then.
     */
    private ComicContentEntity.PriceBean price;
    private boolean needLogin;
    private boolean articleMode;
    private int workId, chapterId;
    private int articleId, articlePosition;
    /**
     * Marks the chapter as owned so the chapter-mode dismiss keeps the host activity open. It is
     * set by a successful chapter purchase or through setBought.
     */
    private boolean bought;
    /**
     * Passed to every createObserver call in buy. The chapter-mode dismiss clears it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public BuyChapterPopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView(View contentView) {
        priceView = (TextView) findView(R.id.price);
        coinView = (TextView) findView(R.id.tvMyCoin);
        buyButton = (Button) findView(R.id.btnBuy);
        autoBuySwitch = (Switch) findView(R.id.switchAutoBuyNextChapter);
        chapterTitleView = (TextView) findView(R.id.chapterTitle);

        // The switch shows the inverse of isOwnBuy. Each toggle is stored through setAutoBuy
        // straight away, so the setting changes even if the user closes without buying.
        autoBuySwitch.setChecked(!AutoBuyHelper.isOwnBuy());
        autoBuySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AutoBuyHelper.setAutoBuy(isChecked);
            }
        });

        buyButton.setOnClickListener(this::onBuyClick);
    }

    private void onBuyClick(View view) {
        if (needLogin) {
            LoginActivity.startLoginActivity(activity);
            return;
        }

        // An equal balance counts as enough. With myXcoin 20 and price 20 the purchase goes ahead,
        // while myXcoin 15 against price 20 opens the wallet instead.
        if (price.getMyXcoin() >= price.getPrice()) {
            buy();
        } else {
            WalletActivity.start(activity, true);
        }
    }

    private void buy() {
        if (articleMode) {
            // Article mode passes the ids from setBuyIds to the listener.
            Http.getInstance().buyArticle(articleId, ModelHelper.createObserver(disposables, new NetRequestListenerImp<Result>() {
                @Override
                public void onSuccess(Result result) {
                    if (listener != null) {
                        listener.onBought(articleId, articlePosition);
                    }
                    BuyChapterPopupWindow.this.dismiss();
                }
            }));
        } else {
            Http.getInstance().buyChapter(workId, chapterId, ModelHelper.createObserver(disposables, new NetRequestListenerImp<Result>() {
                @Override
                public void onSuccess(Result result) {
                    // Set before dismiss so the chapter-mode dismiss sees the purchase and does
                    // not finish the activity. This mode reports zeros in place of the article
                    // ids.
                    bought = true;
                    if (listener != null) {
                        listener.onBought(0, 0);
                    }
                    BuyChapterPopupWindow.this.dismiss();
                }
            }));
        }
    }

    public BuyChapterPopupWindow setChapter(int workId, int chapterId) {
        this.workId = workId;
        this.chapterId = chapterId;
        return this;
    }

    public BuyChapterPopupWindow setTitle(String title) {
        // Writes straight to the view, so initView must already have bound chapterTitleView.
        chapterTitleView.setText(title);
        return this;
    }

    public BuyChapterPopupWindow setPriceInfo(ComicContentEntity.PriceBean price, boolean needLogin) {
        this.needLogin = needLogin;
        this.price = price;
        // The price is shown even when login is needed. The button label follows onBuyClick's
        // branches: a login label when needLogin is set, unlock when the balance covers the price,
        // and recharge otherwise.
        priceView.setText(String.valueOf(price.getPrice()));
        coinView.setText(needLogin ? "请登录后查看" : String.valueOf(price.getMyXcoin()));
        buyButton.setText(needLogin ? "去登录" : (price.getMyXcoin() >= price.getPrice() ? "立即解锁" : "去充值"));
        return this;
    }

    public BuyChapterPopupWindow setArticleMode(boolean articleMode) {
        this.articleMode = articleMode;
        return this;
    }

    public BuyChapterPopupWindow setBuyIds(int articleId, int articlePosition) {
        this.articleId = articleId;
        this.articlePosition = articlePosition;
        return this;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    /**
     * In chapter mode, closing without a purchase finishes the host activity. Call setBought(true)
     * when the chapter is already owned to keep the activity open. Article mode never finishes the
     * activity.
     */
    @Override
    public void dismiss() {
        // In chapter mode, the disposables handed to createObserver are cleared before the
        // activity check and the popup close. Article mode skips both the clearing and the finish.
        if (!articleMode) {
            disposables.clear();
            if (!bought) {
                activity.finish();
            }
        }
        super.dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ppw_pay_x_coin;
    }

    @Override
    protected int getContentId() {
        return R.id.layoutPay;
    }

    public interface Listener {
        void onBought(int articleId, int articlePosition);
    }
}
