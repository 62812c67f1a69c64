/*
 * Declares the publishing contract: the model uploads a bitmap or file and submits the finished
 * post, the presenter offers upload-then-post entry points, and the view shows upload progress and
 * messages. Every model call takes a CompositeDisposable and answers through a NetRequestListener.
 */
package com.user.quhua.contract;

import android.graphics.Bitmap;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.io.File;
import java.util.List;

/**
 * 发布帖子
 *
 */

public interface PushPostContract {

    interface Model extends XContract.Model {

        void uploadBitmap(Bitmap bitmap, CompositeDisposable compositeDisposable,
                          NetRequestListener<Result<String>> callback);

        /**
         * fileType is a bare int, and nothing here says which values are valid.
         */
        void uploadFile(File file, int fileType, CompositeDisposable compositeDisposable,
                        NetRequestListener<Result<String>> callback);

        /**
         * 创作
         */
        void pushPost(String topicIds, String text, String[] videoUrls, String[] coverUrls, String[] imgUrls,
                      CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);
    }

    interface Presenter extends XContract.Presenter {

        /**
         * Takes both a Bitmap and a File along with the post's text and topic ids.
         */
        void postBitmap(Bitmap bitmap, File file, String text, String topicIds);

        void postFiles(List<File> fileList, int type, String text, String topicIds);

        /**
         * Single-file counterpart of postFiles, with the same type, text and topicIds arguments.
         */
        void postFile(File file, int type, String text, String topicIds);

        /**
         * The final submit. Videos, their covers and images are passed as three separate arrays.
         */
        void post(String topicIds, String text, String[] videoUrls, String[] coverUrls, String[] imgUrls);


    }

    interface View extends XContract.View {

        void finishUpload();

        /**
         * Reports one percentage, whereas showUploadProgress reports a count of items done out of
         * a total.
         */
        void showUploadPercent(int percent);

        void showUploadProgress(int current, int total);

        void showUploadBar(boolean enable);

        void showMessage(String msg);

    }

}
