/*
 * Contract for the home bookshelf tab, whose Model, View and Presenter add no methods to the
 * XContract bases.
 */
package com.user.quhua.contract;

import io.xujiaji.xmvp.contracts.XContract;

public interface HomeBookshelfContract {

    interface Model extends XContract.Model {

    }

    interface View extends XContract.View {

    }

    interface Presenter extends XContract.Presenter {

    }
}
