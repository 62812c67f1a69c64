/*
 * Supplies only its layout resource; everything else comes from BaseFragment typed with
 * HomeWeekPresenter, and no contract methods are overridden here.
 */
package com.user.quhua.fragment;

import com.user.quhua.R;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.contract.HomeWeekContract;
import com.user.quhua.presenter.HomeWeekPresenter;

public class HomeWeekFragment extends BaseFragment<HomeWeekPresenter> implements HomeWeekContract.View {


    @Override
    public int layoutId() {
        return R.layout.fragment_home_week;
    }
}
