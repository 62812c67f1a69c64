/*
 * Lets the user compose a post whose kind comes from the "type" extra: text only, images, or one
 * video, tagged with up to three topics. Choosing media goes through
 * PushPostActivityPermissionsDispatcher, which calls showChooseMediaDialog once camera, storage
 * and audio permissions are held. Images return through onActivityResult, and videos through the
 * static selectedMedia list, which addVideo fills and onRestart shows. Topic slots fill one after
 * another from TopicActivity results. onClickPushPost checks the text, joins the ids with
 * buildTopicIds and hands everything to the presenter. Upload progress comes from ProgressManager,
 * keyed by uploadUrl, and from presenter callbacks, and while the bar shows the screen cannot be
 * left.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.marvhong.videoeditor.VideoTrim;
import com.marvhong.videoeditor.ui.activity.VideoAlbumActivity;
import com.marvhong.videoeditor.ui.activity.VideoCameraActivity;
import com.user.quhua.R;
import com.user.quhua.adapter.PushPostImageAdapter;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.config.C;
import com.user.quhua.contract.PushPostContract;
import com.user.quhua.helper.SuffixHelper;
import com.user.quhua.helper.WaitHelper;
import com.user.quhua.model.net.Api;
import com.user.quhua.presenter.PushPostPresenter;
import com.user.quhua.util.EditTextLinesLimiter;
import com.user.quhua.util.LogUtil;
import com.user.quhua.util.PermissionHelper;
import com.user.quhua.util.ToastUtil;
import com.vector.update_app.view.NumberProgressBar;
import com.xdialog.BooDialog;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import permissions.dispatcher.PermissionRequest;

/**
 * 发布帖子
 */
public class PushPostActivity extends BaseActivity<PushPostPresenter>
        implements PushPostContract.View {

    /**
     * Post kinds passed as the "type" extra and read into postType; the image and video values are
     * also sent to the presenter with the files. A missing extra gives 0, which matches none of
     * them.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_TEXT = 3;

    @BindView(R.id.chooseList)
    RecyclerView mChooseList;
    @BindView(R.id.btnChooseTopic)
    TextView mBtnChooseTopic;
    @BindView(R.id.postContent)
    EditText mPostContent;
    @BindView(R.id.uploadProgressContainer)
    FrameLayout mUploadProgressContainer;
    @BindView(R.id.tvUploadInfo)
    TextView mTvUploadInfo;
    @BindView(R.id.numberProgressBar)
    NumberProgressBar mNumberProgressBar;
    /**
     * mBtnChooseTopicOne opens the second topic slot and mBtnChooseTopicTwo the third, so each is
     * revealed only after the slot before it is filled.
     */
    @BindView(R.id.btnChooseTopicOne)
    TextView mBtnChooseTopicOne;
    @BindView(R.id.btnChooseTopicTwo)
    TextView mBtnChooseTopicTwo;

    /**
     * Saved and restored by PushPostActivityAutoSaveState together with topicTitle and topicIds;
     * the three int topic ids are not part of that state.
     */
    @AutoRestore int postType;

    PushPostImageAdapter imageAdapter;

    /**
     * Static, so every instance shares it and it outlives any one of them; addVideo fills it,
     * onRestart shows it and onDestroy empties it.
     */
    private static LinkedList<LocalMedia> selectedMedia = new LinkedList<>();

    /**
     * Also the key for the ProgressManager listener registered in onListenerCircle; onDestroy
     * removes the listener by this same string before nulling it.
     */
    private String uploadUrl = C.BASE_URL + Api.uploadFilePath;
    @AutoRestore String topicIds;
    @AutoRestore String topicTitle;//选中的话题名称
    /**
     * Id of the first topic slot, where 0 means empty; secondTopicId and thirdTopicId follow the
     * same rule and feed buildTopicIds.
     */
    int topicId;

    int secondTopicId;
    int thirdTopicId;

    /**
     * Goes through onBackPressed so the close button gets the same upload and discard checks as
     * the back key.
     */
    public void onClickClosePushPost(View view) {
        onBackPressed();
    }

    //启动此界面
    public static void start(Context context, int postType) {
        // These extras keys must match the ones read in onIntentHandle.
        Intent intent = new Intent(context, PushPostActivity.class);
        intent.putExtra("type", postType);
        context.startActivity(intent);
    }


    //启动此界面且自动填写话题
    public static void startWithTopic(Context context, int postType, String topicTitle, int topicId) {
        // A non-zero topicId makes onInitCircle show this title and reveal the second-slot button,
        // so the screen opens with the first topic already filled.
        Intent intent = new Intent(context, PushPostActivity.class);
        intent.putExtra("type", postType);
        intent.putExtra("topic_title", topicTitle);
        intent.putExtra("topic_id", topicId);
        context.startActivity(intent);
    }

    // 视频编辑回调
    public static void addVideo(String path) {
        // Creates a LocalMedia, gives it the path and the "video/mp4" string, and appends it to
        // the static list; nothing is shown until onRestart copies that list into the adapter.
        LocalMedia media = new LocalMedia();
        media.b(path);
        media.a("video/mp4");
        selectedMedia.add(media);
    }

    static {
        // Runs once when the class loads, before any instance exists; addVideo is static, so the
        // reference needs no activity.
        VideoTrim.a(PushPostActivity::addVideo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying the shared list here keeps clips collected for this screen out of the next one
        // opened.
        selectedMedia.clear();
        // Removal must use uploadUrl before it is nulled on the next line, or the listener would
        // stay registered.
        ProgressManager.getInstance().getRequestListeners().remove(uploadUrl);
        uploadUrl = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a non-empty list replaces the adapter data; when nothing was collected, the current
        // items are kept.
        if (selectedMedia.size() != 0) {
            imageAdapter.setNewData(selectedMedia);
        }
    }

    @Override
    public void onIntentHandle(Intent intent) {
        // A missing "type" or "topic_id" gives 0, which the topic code treats as no topic;
        // topicTitle is null unless startWithTopic was used.
        postType = intent.getIntExtra("type", 0);
        topicTitle = intent.getStringExtra("topic_title");
        topicId = intent.getIntExtra("topic_id", 0);
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();

        // Only startWithTopic sets a non-zero id at this point, so the second-slot button starts
        // visible just in that case.
        if (0 != topicId) {
            mBtnChooseTopicOne.setVisibility(View.VISIBLE);
        }

        // Built with 1 in video mode and 9 otherwise. It is created even in text mode because
        // onBackPressed, onRestart and onClickPushPost read its data; there the list is only
        // hidden.
        imageAdapter = new PushPostImageAdapter(isVideoMode() ? 1 : 9);

        mChooseList.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter.bindToRecyclerView(mChooseList);
        if (isTextMode()) mChooseList.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(topicTitle))
            mBtnChooseTopic.setText(topicTitle);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();

        // 监听限制输入文字行数、字数
        mPostContent.addTextChangedListener(new EditTextLinesLimiter(mPostContent, 12));

        // This uses imageAdapter, so it depends on onInitCircle having created it first.
        imageAdapter.setOnItemChildClickListener(this::onItemChildClick);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Image mode hands PictureSelector the tapped index and the whole list; other
                // modes hand it only the tapped item's b() value.
                if (PushPostActivity.this.postType == PushPostActivity.TYPE_IMAGE) {
                    PictureSelector.a(PushPostActivity.this)
                            .c(R.style.picture_default_style)
                            .a(position, imageAdapter.getData());
                } else
                    PictureSelector.a(PushPostActivity.this).a(imageAdapter.getData().get(position).b());
            }
        });

        // 监听文件上传进度
        ProgressManager.getInstance().addRequestListener(uploadUrl, new ProgressListener() {
            // Newest progress seen so far; its id tells one upload request from another.
            ProgressInfo lastInfo;

            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // 如果是第一次上传，就设置当前上传信息进度
                if (null == lastInfo) lastInfo = progressInfo;
                // 比前一次上传旧的进度就放弃
                if (progressInfo.getId() < lastInfo.getId()) {
                    return;
                } else if (progressInfo.getId() > lastInfo.getId()) {
                    lastInfo = progressInfo;
                }
                // For an equal id the percent is read from the stored lastInfo. Example: once id 4
                // is stored, an update with id 3 is dropped and one with id 5 replaces it before
                // its percent is shown.
                int progress = lastInfo.getPercent();
                showUploadPercent(progress);
            }

            @Override
            public void onError(long id, Exception e) {
                // A failed request hides the whole progress container, which also lets the back
                // key leave the screen again.
                showUploadBar(false);
            }
        });
        // 进度更新频率(毫秒)
        ProgressManager.getInstance().setRefreshTime(60);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a tap on the cell at index data size, one past the last item (index 3 when three
        // images are held), starts the permission check that leads to showChooseMediaDialog.
        if (view.getId() == R.id.image && position == adapter.getData().size())
            PushPostActivityPermissionsDispatcher.checkAndShowWithPermissionCheck(this);
        else if (view.getId() == R.id.btnDel)
            imageAdapter.c(position);
    }

    // 选择视频或图片
    void showChooseMediaDialog() {
        // Reached only from PushPostActivityPermissionsDispatcher, after the camera, storage and
        // audio permissions are held.
        if (isVideoMode()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            String[] choices = {"立即拍摄", "相册选择"};
            builder.setTitle("请选择：")
                    .setItems(choices, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent;
                            switch (which) {
                                case 0:
                                    intent = new Intent(PushPostActivity.this, VideoCameraActivity.class);
                                    // Both choices start with request code 100; onActivityResult
                                    // has no case for it, so nothing from these screens is read
                                    // there.
                                    startActivityForResult(intent, 100);
                                    break;
                                case 1:
                                    intent = new Intent(PushPostActivity.this, VideoAlbumActivity.class);
                                    startActivityForResult(intent, 100);
                                    break;
                            }
                        }
                    }).create().show();
        } else {
            // The 188 that ends this chain is the value answered by case 188 in onActivityResult,
            // where the adapter data is replaced.
            PictureSelector.a(this)
                    .a(PictureMimeType.b())
                    .a(R.style.picture_default_style)
                    .c(9)
                    .d(1)
                    .i(4)
                    .b(2)
                    .p(true)
                    .q(true)
                    .n(true)
                    .a(false)
                    .j(true)
                    .j(10)
                    .o(true)
                    .a(imageAdapter.getData())
                    .l(188);
        }
    }

    /**
     * Called when the user has refused before; it requests again right away, with no rationale
     * shown.
     */
    void proceedPermission(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Reached when the request is denied or a pending request is cancelled; after the toast the
     * user is sent to the permission settings.
     */
    void onPermissionDenied() {
        ToastUtil.getInstance().show("没有权限，无法打开！");
        PermissionHelper.gotoPermissionSettings();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding a granted request would never reach showChooseMediaDialog.
        PushPostActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results return here, so data is read only when the picker or topic screen
        // reported RESULT_OK.
        if (resultCode != RESULT_OK) return;
        //        选择话题
        switch (requestCode) {
            // The three codes are the first, second and third topic slots. They must match the
            // codes passed to TopicActivity.start. topicTitle always holds the latest title,
            // whichever slot it went to.
            case TopicActivity.TYPE_FIRST_TOPIC:
                topicTitle = data.getStringExtra("topic_title");
                // Picking the first slot again overwrites its id and title and leaves the other
                // two slots as they are.
                topicId = data.getIntExtra("topic_id", 0);
                mBtnChooseTopic.setText(topicTitle);

                mBtnChooseTopicOne.setVisibility(View.VISIBLE);
                break;
            case TopicActivity.TYPE_SECOND_TOPIC:
                topicTitle = data.getStringExtra("topic_title");
                int second = data.getIntExtra("topic_id", 0);
                // A repeat of the first topic shows a toast and leaves the second button and id
                // unchanged.
                if (second == topicId) {
                    ToastUtil.getInstance().show("这个话题选过了哦");
                    return;
                }
                secondTopicId = second;
                mBtnChooseTopicOne.setText(topicTitle);
                mBtnChooseTopicTwo.setVisibility(View.VISIBLE);
                break;
            case TopicActivity.TYPE_THIRD_TOPIC:
                topicTitle = data.getStringExtra("topic_title");
                int third = data.getIntExtra("topic_id", 0);
                // The third topic is checked against both earlier ones; a repeat is not kept.
                if (third == topicId || third == secondTopicId) {
                    ToastUtil.getInstance().show("这个话题选过了哦");
                    return;
                }
                thirdTopicId = third;
                mBtnChooseTopicTwo.setText(topicTitle);
                break;
            case 188:
                // setNewData replaces the whole list with the picker result instead of appending
                // to it.
                imageAdapter.setNewData(PictureSelector.a(data));
                imageAdapter.notifyDataSetChanged();
                break;
        }
    }

    private boolean isVideoMode() {
        return postType == TYPE_VIDEO;
    }

    private boolean isTextMode() {
        return postType == TYPE_TEXT;
    }

    /**
     * 构造topicIds
     */
    public void buildTopicIds() {
        // Joins the ids in slot order. Example: topicId 5 alone gives "5", adding secondTopicId 7
        // gives "5,7", and adding thirdTopicId 9 as well gives "5,7,9".
        if (thirdTopicId == 0) {
            if (secondTopicId == 0)
                topicIds = String.valueOf(topicId);
            else
                topicIds = topicId + "," + secondTopicId;
        } else {
            topicIds = topicId + "," + secondTopicId + "," + thirdTopicId;
        }
    }

    //发表按钮
    public void onClickPushPost(View view) {
        // At least one id must be non-zero. Otherwise the first topic picker opens.
        if (0 == topicId && 0 == secondTopicId && 0 == thirdTopicId) {
            ToastUtil.getInstance().show("请选择话题");
            TopicActivity.start(this, TopicActivity.TYPE_FIRST_TOPIC);
            return;
        }

        // Trimming means whitespace-only text counts as empty.
        String content = mPostContent.getText().toString().trim();

        // Text posts need at least 10 characters after trimming: "  abc  " fails with length 3,
        // and whitespace-only text fails as empty.
        if (postType == TYPE_TEXT) {
            if (TextUtils.isEmpty(content)) {
                ToastUtil.getInstance().show("请输入帖子内容");
            } else if (content.length() < 10) {
                ToastUtil.getInstance().show("帖子最少10个字哦");
            } else {
                buildTopicIds();
                presenter.post(topicIds, content, null, null, null);
            }
            return;
        }


        // Media posts may leave out the text, which is then sent as null, but any text given needs
        // 3 or more characters, so "hi" is refused.
        if (!TextUtils.isEmpty(content) && content.length() < 3) {
            ToastUtil.getInstance().show("输入的文字最少3个字哦");
            return;
        } else if (TextUtils.isEmpty(content)) {
            content = null;
        }

        // Each adapter item adds one File, so the list length equals the item count; which of the
        // item's two paths is used depends on its k() flag and on SuffixHelper.isGif.
        List<File> list = new ArrayList<>();
        for (LocalMedia media : imageAdapter.getData()) {
            if (media.k() && !SuffixHelper.isGif(media.b()))
                list.add(new File(media.c()));
            else
                list.add(new File(media.b()));
        }
        // For any other postType, such as 0, the method ends without posting.
        if (postType == TYPE_IMAGE) {
            if (list.size() == 0) {
                ToastUtil.getInstance().show("请选择图片");
                return;
            }
            // The bar is shown before the call so the presenter's progress callbacks have a
            // visible container to update.
            showUploadBar(true);
            buildTopicIds();
            presenter.postFiles(list, TYPE_IMAGE, content, topicIds);
        } else if (postType == TYPE_VIDEO) {
            if (list.size() == 0) {
                ToastUtil.getInstance().show("请选择视频");
                return;
            }
            showUploadBar(true);
            buildTopicIds();
            presenter.postFiles(list, TYPE_VIDEO, content, topicIds);
        }

    }

    //选择话题的按钮
    public void onClickChooseTopic(View view) {
        TopicActivity.start(this, TopicActivity.TYPE_FIRST_TOPIC);
    }

    /**
     * Each button opens the picker for the next slot; the request code chosen here decides which
     * case of onActivityResult stores the result.
     */
    public void onClickChooseTopicOne(View view) {
        TopicActivity.start(this, TopicActivity.TYPE_SECOND_TOPIC);
    }

    public void onClickChooseTopicTwo(View view) {
        TopicActivity.start(this, TopicActivity.TYPE_THIRD_TOPIC);
    }

    @Override
    public void showUploadProgress(int current, int total) {
        LogUtil.e("PushPostActivity current : " + current + ", total : " + total);
        // Example: current 2 and total 3 in image mode shows "(2/3)正在上传图片...", and at 3 of 3 the
        // bar is hidden.
        if (postType == TYPE_IMAGE)  {
            showMessage(String.format("(%s/%s)正在上传图片...", current, total));
        }
        else if (postType == TYPE_VIDEO)  {
            showMessage(String.format("(%s/%s)正在上传视频...", current, total));
        }
        // 上传到最后一张，停止loading
        if (current == total) showUploadBar(false);
    }

    @Override
    public void showUploadBar(boolean enable) {
        // runOnUiThread lets the presenter call this from any thread.
        runOnUiThread(() -> toggleUploadBar(enable));
    }

    private void toggleUploadBar(boolean enable) {
        if (enable) {
            // Showing the bar clears the old message and resets the percent to 0, so a new upload
            // never starts from the last one's state.
            showMessage("");
            showUploadPercent(0);
        }
        mUploadProgressContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String msg) {
        mTvUploadInfo.setText(msg);
    }

    @Override
    public void showUploadPercent(int percent) {
        // The maximum is set on every call, so percent is always read on a 0 to 100 scale.
        mNumberProgressBar.setMax(100);
        mNumberProgressBar.setProgress(percent);
    }

    @Override
    public void finishUpload() {
        WaitHelper.show(this);
    }

    @Override
    public void onBackPressed() {
        // While the progress container is visible the back key only shows a toast.
        if (mUploadProgressContainer.getVisibility() == View.VISIBLE) {
            ToastUtil.getInstance().showLong("正在上传中...");
            return;
        }
        // With the trimmed text empty and no media there is nothing to lose, so the screen closes
        // without asking.
        if (TextUtils.isEmpty(mPostContent.getText().toString().trim())
                && imageAdapter.getData().size() == 0) {
            super.onBackPressed();
        } else {
            new BooDialog(this)
                    .setMessage("确定放弃发表？")
                    .setOnConfirmListener(booDialog -> discardAndExit(booDialog)).show();
        }
    }

    private void discardAndExit(BooDialog booDialog) {
        // Calls the base onBackPressed directly; calling this class's override would rerun the
        // checks and open the dialog again.
        super.onBackPressed();
        booDialog.dismiss();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_push_post;
    }
}
