/*
 * Uploads a post's media one file at a time and then publishes the post. postFiles resets the
 * shared state and loads the files into a stack. Images go straight to postFile, while each video
 * first gets a cover frame uploaded by postBitmap, and the first video upload starts only once
 * every file has a cover URL. postFile uploads the popped file and calls itself for the next one,
 * so uploads run in sequence, and after the last one it calls post with the collected URLs.
 */
package com.user.quhua.presenter;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.user.quhua.R;
import com.user.quhua.activity.PushPostActivity;
import com.user.quhua.base.App;
import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.PushPostContract;
import com.user.quhua.model.PushPostModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.model.net.NetRequestListenerImp;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class PushPostPresenter extends BasePresenter<PushPostContract.View, PushPostModel> implements PushPostContract.Presenter {
    /**
     * Server URLs of the uploaded media in upload order; this order sets the order of the videos
     * or images in the post.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * Cover URL for each video file, filled by postBitmap; its size drives the cover progress
     * count.
     */
    private Map<File, String> coverUrlsByFile = new HashMap<>();
    /**
     * Files still to upload, popped one per postFile call.
     */
    private Stack<File> pendingFiles = new Stack<>();
    /**
     * Reverse lookup of uploadedUrls, used to find each video's file and from it the file's cover.
     */
    private Map<String, File> fileByUrl = new HashMap<>();


    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void postFiles(final List<File> files, final int type, final String text, final String topicIds) {



        // The caller's list is reversed in place because the stack pops the last item added: [A,
        // B, C] becomes [C, B, A], so A is popped first.
        Collections.reverse(files);
        pendingFiles.clear();
        uploadedUrls.clear();
        coverUrlsByFile.clear();
        fileByUrl.clear();
        pendingFiles.addAll(files);


        //如果是视频



        if (type == PushPostActivity.TYPE_VIDEO) {
            view.showMessage(String.format("(%s/%s)正在上传封面...", 0, pendingFiles.size()));
            for (final File file : pendingFiles) {
                // Grabs the frame at 1000000 microseconds (one second) of each video as a 400x400
                // center-cropped bitmap. Each bitmap is uploaded on its own, so covers may finish
                // in any order.
                Glide.with(App.getAppContext())
                        .asBitmap()
                        .load(file)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.default_square)
                                .frame(1000000L)
                                .centerCrop())
                        .into(new SimpleTarget<Bitmap>(400, 400) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                postBitmap(bitmap, file, text, topicIds);
                            }
                        });
            }


        } else {
            // Images skip the cover step and start the upload chain directly.
            postFile(pendingFiles.pop(), type, text, topicIds);
        }
    }

    @Override
    public void postBitmap(Bitmap bitmap, final File file, final String text, final String topicIds) {
        model.uploadBitmap(bitmap, disposables, new NetRequestListener<Result<String>>() {
            @Override
            public void onSuccess(Result<String> data) {
                coverUrlsByFile.put(file, data.getData());
                view.showMessage(String.format("(%s/%s)正在上传封面...", coverUrlsByFile.size(), pendingFiles.size()));
                // Returns until every file still in the stack has a cover, so the last cover to
                // arrive starts the first video upload.
                for (File file : pendingFiles) {
                    if (!coverUrlsByFile.containsKey(file)) {
                        return;
                    }
                }
                postFile(pendingFiles.pop(), PushPostActivity.TYPE_VIDEO, text, topicIds);
            }

            @Override
            public void onError(String errorMessage) {
                view.showUploadBar(false);
            }
        });
    }

    @Override
    public void postFile(final File file, final int type, final String text, final String topicIds) {

        view.showUploadPercent(0);
        // The total counts the file about to upload, which is already popped: with 3 files the
        // first call shows (0/3), then (1/3) and (2/3).
        view.showUploadProgress(uploadedUrls.size(), uploadedUrls.size() + 1 + pendingFiles.size());


        model.uploadFile(file, type, disposables, new NetRequestListener<Result<String>>() {
            @Override
            public void onSuccess(Result<String> data) {
                fileByUrl.put(data.getData(), file);
                uploadedUrls.add(data.getData());
                if (!pendingFiles.empty()) {
                    postFile(pendingFiles.pop(), type, text, topicIds);
                } else {
                    String[] photos = new String[uploadedUrls.size()];
                    if (type == PushPostActivity.TYPE_IMAGE) {
                        post(topicIds, text, null, null, uploadedUrls.toArray(photos));
                    }
                    if (type == PushPostActivity.TYPE_VIDEO) {
                        String[] urls = new String[uploadedUrls.size()];
                        for (int i = 0; i < uploadedUrls.size(); i++) {
                            // Covers are looked up through the file, so covers[i] belongs to
                            // videos[i] whatever order the covers were uploaded in.
                            urls[i] = coverUrlsByFile.get(fileByUrl.get(uploadedUrls.get(i)));
                        }
                        post(topicIds, text, uploadedUrls.toArray(new String[uploadedUrls.size()]), urls, null);
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.showUploadBar(false);
            }
        });

    }

    @Override
    public void post(String topicIds, String text, String[] videos, String[] covers, String[] images) {
        // finishUpload runs before the publish request, so it is called whether or not publishing
        // succeeds. On success the view, cast to Activity, is closed.
        view.finishUpload();
        model.pushPost(topicIds, text, videos, covers, images, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result data) {
                ((Activity) view).finish();
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                view.showUploadBar(false);
            }
        });
    }
}
