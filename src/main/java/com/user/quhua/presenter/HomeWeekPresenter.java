/*
 * Empty presenter that ties the week contract's view to HomeWeekModel; XBasePresenter supplies all
 * of its behavior.
 */
package com.user.quhua.presenter;

import com.user.quhua.contract.HomeWeekContract;
import com.user.quhua.model.HomeWeekModel;

import io.xujiaji.xmvp.presenters.XBasePresenter;

public class HomeWeekPresenter extends XBasePresenter<HomeWeekContract.View, HomeWeekModel>
        implements HomeWeekContract.Presenter {
}
