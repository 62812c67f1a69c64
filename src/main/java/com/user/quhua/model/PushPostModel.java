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
    public void uploadBitmap(Bitmap bt, CompositeDisposable disposable, NetRequestListener<Result<String>> listener) {
        Http.getInstance().uploadBitmap(bt, ModelHelper.<Result<String>>createObserver(disposable, listener, true));
    }

    @Override
    public void uploadFile(File file, int fileType, CompositeDisposable disposable, NetRequestListener<Result<String>> listener) {
        Http.getInstance().uploadFile(file, fileType, ModelHelper.<Result<String>>createObserver(disposable, listener, true));
    }

    @Override
    public void pushPost(String title, String content, String[] img, String[] desc, String[] tags, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        Gson gson = new Gson();

        // The image and description arrays are sent only when there is at least one image. The
        // desc array's own length is not checked, so descriptions without images are sent as null.
        String imgArray = null;
        String descArray = null;
        if (img != null && img.length > 0) {
            imgArray = gson.toJson(img);
            descArray = gson.toJson(desc);
        }

        String tagsArray = null;
        // A null or empty tags array is sent as null rather than "[]". For example, {"a","b"}
        // becomes ["a","b"].
        if (tags != null && tags.length > 0) {
            tagsArray = gson.toJson(tags);
        }

        Http.getInstance().pushPost(title, content, imgArray, descArray, tagsArray, ModelHelper.<Result>createObserver(disposable, listener));
    }
}
