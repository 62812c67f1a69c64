// Stand-in for the xmvp library's io.xujiaji.xmvp.contracts.XContract (not served by Maven Central):
// the three roles every contract of the app extends.
package io.xujiaji.xmvp.contracts;

public interface XContract {

    /**
     * A screen (activity or fragment) the presenter drives.
     */
    interface View {
    }

    /**
     * Drives one view; started when its view is created and ended when it goes away.
     */
    interface Presenter {

        void start();

        void end();
    }

    /**
     * Holds the requests and data access a presenter uses.
     */
    interface Model {
    }
}
