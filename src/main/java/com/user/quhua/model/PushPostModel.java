package com.user.quhua.model;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.PushPostContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

/**
 * Uploads use the three-argument createObserver with true. pushPost uses the two-argument form.
 */
public class PushPostModel implements PushPostContract.Model {

    @Override
    public void uploadBitmap(Bitmap bitmap, CompositeDisposable disposable, NetRequestListener<Result<String>> listener) {
        Http.getInstance().uploadBitmap(bitmap, ModelHelper.<Result<String>>createObserver(disposable, listener, true));
    }

    @Override
    public void uploadFile(File file, int fileType, CompositeDisposable disposable, NetRequestListener<Result<String>> listener) {
        Http.getInstance().uploadFile(file, fileType, ModelHelper.<Result<String>>createObserver(disposable, listener, true));
    }

    @Override
    public void pushPost(String topicIds, String text, String[] videoUrls, String[] coverUrls, String[] imgUrls, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        Gson gson = new Gson();

        // The video and cover arrays are sent only when there is at least one video. The
        // cover array's own length is not checked, so covers without videos are sent as null.
        String videosJson = null;
        String coversJson = null;
        if (videoUrls != null && videoUrls.length > 0) {
            videosJson = gson.toJson(videoUrls);
            coversJson = gson.toJson(coverUrls);
        }

        String imagesJson = null;
        // A null or empty image array is sent as null rather than "[]". For example, {"a","b"}
        // becomes ["a","b"].
        if (imgUrls != null && imgUrls.length > 0) {
            imagesJson = gson.toJson(imgUrls);
        }

        Http.getInstance().pushPost(topicIds, text, videosJson, coversJson, imagesJson, ModelHelper.<Result>createObserver(disposable, listener));
    }
}
