/*
 * Empty presenter that ties the integral contract's view to IntegralModel; XBasePresenter supplies
 * all of its behavior.
 */
package com.user.quhua.presenter;

import com.user.quhua.contract.IntegralContract;
import com.user.quhua.model.IntegralModel;

import io.xujiaji.xmvp.presenters.XBasePresenter;

public class IntegralPresenter extends XBasePresenter<IntegralContract.View, IntegralModel>
        implements IntegralContract.Presenter {
}
