/*
 * Lays out up to nine thumbnails for a list of pictures or videos in a grid of one, two or three
 * columns. When there are more than nine items, a translucent "+ N" label covers the ninth cell.
 * The video and image set overloads convert their entities to string lists, the string overload
 * parses those into Uri lists, and setUri stores them. The grid is only drawn in
 * notifyDataChanged, which first runs once onSizeChanged has set isInit and the width is known.
 * Tapping a cell gives the Callback the tapped ImageView, the visible ImageViews, the full-size
 * Uris and the position stored by setCallback.
 */
package com.user.quhua.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class MessagePicturesLayout extends FrameLayout implements View.OnClickListener {

  //region************************************************ 参数变量 **********************************************************
  public static final int MAX_DISPLAY_COUNT = 9;

  /** 单张图片的最大宽度：单位px */
  private final int mSingleMaxSize;
  /** 偏移间隔：单位px */
  private final int mSpace;

  /** 图片视图 LayoutParams */
  private final FrameLayout.LayoutParams lpChildImage = new FrameLayout.LayoutParams(
      LayoutParams.WRAP_CONTENT,
      LayoutParams.WRAP_CONTENT
  );
  /** 图片视图 List */
  private final List<CircleChildFrameLayout> iPictureList = new ArrayList<>();
  /** 当前可见的图片视图 */
  private final SparseArray<CircleChildFrameLayout> mVisiblePictureList = new SparseArray<>();
  // ImageViews of the visible cells, keyed by grid index. It is rebuilt on each refresh and handed
  // as-is to the Callback, so a receiver holds the same instance that the next notifyDataChanged
  // clears.
  private final SparseArray<ImageView> mVisibleImageView = new SparseArray<>();

  /** 预览图的 URI */
  private List<Uri> mThumbDataList;
  /** 原图的 URI */
  private List<Uri> mDataList;
  // Added after the nine cells so it draws on top of the last one; its text is the number of items
  // beyond MAX_DISPLAY_COUNT.
  private final TextView tOverflowCount;
  //endregion

  private int mPlayedNum;
  // Stays false until the view has a size. Until then setUri only stores the lists, because the
  // grid math needs getWidth().
  private boolean isInit;

  // All nine cells are built here, hidden, with this view as their click listener, so a refresh
  // only toggles visibility, size and position.
  public MessagePicturesLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // Screen width minus a 32dp margin, times 0.575. For example, a 1080px screen at density 3
    // gives (1080 - 96) * 0.575 = 565px; the + 0.5f before the cast rounds the dp value to the
    // nearest pixel.
    mSingleMaxSize = (int) ((ScreenUtils.getScreenWidth(context) - (int)
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics) + 0.5f)) * 0.575f);
    // 2dp in pixels, e.g. 6.5 truncated to 6px at density 3.
    mSpace = (int) (
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics) + 0.5f
    );

    //初始化 图片 view list
    CircleChildFrameLayout iPicture;
    for (int i = 0; i < MAX_DISPLAY_COUNT; i++) {
      iPicture = new CircleChildFrameLayout(context);

      //设置点击事件
      iPicture.setOnClickListener(this);

      //添加
      addView(iPicture);

      //设置默认不显示
      iPicture.setVisibility(GONE);

      //添加到 list
      iPictureList.add(iPicture);
    }

    //显示 overflow 数量
    tOverflowCount = new TextView(context);
    tOverflowCount.setTextColor(Color.WHITE);
    tOverflowCount.setTextSize(24);
    tOverflowCount.setGravity(Gravity.CENTER);
    tOverflowCount.setBackgroundColor(0x66000000);
    tOverflowCount.setVisibility(GONE);
    addView(tOverflowCount);
  }

  //region************************************************ 填充数据 **********************************************************

  /**
   * 视频
   */
  public void set(List<CircleMsgEntity.VideoBean> videoList, int playedNum) {
    // The video and image overloads set isVideo before delegating. The string overload leaves it
    // alone, so it uses whichever mode was set last.
    isVideo = true;
    List<String> thumbDataList = new ArrayList<>();
    List<String> dataList = new ArrayList<>();
    for (CircleMsgEntity.VideoBean videoBean : videoList) {
      thumbDataList.add(videoBean.getVideoThumb());
      dataList.add(videoBean.getVideoUrl());
    }
    set(thumbDataList, dataList, playedNum);
  }

  /**
   * 图片
   */
  public void set(List<CircleMsgEntity.ImgBean> imgList) {
    isVideo = false;
    List<String> thumbImgList = new ArrayList<>();
    List<String> imgListUrl = new ArrayList<>();
    for (CircleMsgEntity.ImgBean imgBean : imgList) {
      thumbImgList.add(imgBean.getThumb());
      imgListUrl.add(imgBean.getImg());
    }
    set(thumbImgList, imgListUrl, 0);
  }

  /**
   * 视频图片通用
   *
   * @param playedNum 播放的量
   */
  public void set(List<String> thumbDataList, List<String> dataList, int playedNum) {
    if (dataList == null || thumbDataList == null) return;
    // mPlayedNum is only replaced for a single item. With any other count the earlier value stays
    // and is still passed to every cell's video tip.
    if (thumbDataList.size() == 1) {
      mPlayedNum = playedNum;
    }
    List<Uri> uriThumbList = new ArrayList<>();
    List<Uri> uriList = new ArrayList<>();
    for (String url : thumbDataList) {
      uriThumbList.add(Uri.parse(url));
    }
    for (String url : dataList) {
      uriList.add(Uri.parse(url));
    }
    setUri(uriThumbList, uriList);
  }


  public void setUri(List<Uri> thumbDataList, List<Uri> dataList) {
    mThumbDataList = thumbDataList;
    mDataList = dataList;
    // Before the first size change the lists just wait here; onSizeChanged later posts the
    // refresh.
    if (isInit) {
      notifyDataChanged();
    }
  }
  //endregion

  private void notifyDataChanged() {
    List<Uri> thumbDataList = mThumbDataList;
    int thumbDataCount = thumbDataList != null ? thumbDataList.size() : 0;
    // A null or empty thumbnail list returns early and leaves the cells as they were last drawn.
    if (thumbDataList == null || thumbDataList.size() < 1) return;
    // Each thumbnail needs a full-size entry at the same index; for example, 3 thumbnails with 2
    // data Uris throws.
    if (thumbDataList.size() > mDataList.size()) {
      throw new IllegalArgumentException("dataList.size(" + mDataList.size() + ") < thumbDataList.size(" + thumbDataList.size() + ")");
    }
    final boolean isVerticalLayout = thumbDataCount == 1;
    final float childViewMaxSize = getWidth() * 1f;
    // One item gets 1 column, 2 or 4 items get 2 columns (2x1 or 2x2), and any other count gets 3
    // columns.
    final int columnCount = isVerticalLayout ? 1 : thumbDataCount == 4
        || thumbDataCount == 2 ? 2 : 3;
    //两列布局时图片尺寸仍按三列计算
    int sizingColumnCount = columnCount == 2 ? 3 : columnCount;
    final int rowCount;
    // Rows are capped at 3. For example, 5 items in 3 columns give 2 rows, 4 items in 2 columns
    // give 2, and 12 items give 3, which fits the nine visible cells.
    if (thumbDataCount > columnCount * 2) {
      rowCount = 3;
    } else if (thumbDataCount > columnCount) {
      rowCount = 2;
    } else if (thumbDataCount > 0) {
      rowCount = 1;
    } else {
      rowCount = 0;
    }

    //图片宽度 == 总宽度 - 偏移宽度
    int pictureSize = thumbDataCount == 1 ? mSingleMaxSize :
        (int) ((childViewMaxSize - mSpace * (sizingColumnCount - 1)) / sizingColumnCount);
    // With several items the cell size is (width - space * 2) / 3; a width of 1000 and space of 6
    // give 329px. A single item instead spans the full width with mSingleMaxSize as its height,
    // and cell 0 is reset to non-rectangle otherwise because the cells are reused.
    if (isVerticalLayout) {
      //如果是单张图片，使用 MATCH_PARENT，因为可能需要处理长图，有可能充满宽度
      lpChildImage.width = LayoutParams.MATCH_PARENT;
      iPictureList.get(0).setRectangle(true);
    } else {
      iPictureList.get(0).setRectangle(false);
      lpChildImage.width = pictureSize;
    }
    // Every visible cell and the overflow label share this single LayoutParams object, so this
    // width and height apply to all of them.
    lpChildImage.height = pictureSize;

    //设置最大图片数量显示
    tOverflowCount.setVisibility(thumbDataCount > MAX_DISPLAY_COUNT ? VISIBLE : GONE);
    // The text is set even while the label is hidden; only its visibility depends on the count.
    tOverflowCount.setText("+ " + (thumbDataCount - MAX_DISPLAY_COUNT));
    tOverflowCount.setLayoutParams(lpChildImage);

    //清空待保存的List
    mVisiblePictureList.clear();
    mVisibleImageView.clear();

    //设置图片
    for (int index = 0; index < iPictureList.size(); index++) {
      CircleChildFrameLayout iPicture = iPictureList.get(index);
      if (index < thumbDataCount) {
        //设置可见
        iPicture.setVisibility(View.VISIBLE);

        //保存可见的 View
        mVisiblePictureList.put(index, iPicture);
        mVisibleImageView.put(index, iPicture.getImageView());

        //设置每个视图的 LayoutParams
        iPicture.setLayoutParams(lpChildImage);

        Uri data = thumbDataList.get(index);
        String imgUrl = data.toString();
        // A GIF is recognised by the thumbnail URL ending in ".gif".
        iPicture.showGifTip(imgUrl.endsWith(".gif"));
        iPicture.showVideoTip(isVideo, mPlayedNum);

        //加载图片
        PicLoad.loadImage(getContext(), data, iPicture.getImageView(),
            thumbDataCount > 1);

        //设置图片偏移
        final float translationX = ((index % columnCount) * (pictureSize + mSpace));
        // Cells are placed by translation from the top-left corner. For example, index 4 in 3
        // columns with 329px cells and a 6px space lands at (335, 335).
        final float translationY = ((index / columnCount) * (pictureSize + mSpace));
        iPicture.setTranslationX(translationX);
        iPicture.setTranslationY(translationY);
      } else {
        iPicture.setVisibility(View.GONE);
      }

      //显示数量TextView，这里与 ImageView 重合
      if (index == MAX_DISPLAY_COUNT - 1) {
        // The label takes the position of index 8, the ninth cell. It only shows with more than
        // nine items, when columnCount is 3, so it sits bottom right.
        tOverflowCount.setTranslationX(((index % columnCount) * (pictureSize + mSpace)));
        tOverflowCount.setTranslationY(((index / columnCount) * (pictureSize + mSpace)));
      }
    }

    // The container height fits the rows; for example, 2 rows of 329px plus one 6px gap give
    // 664px.
    getLayoutParams().height = pictureSize * rowCount + mSpace * (rowCount - 1);
  }

  //region************************************************ 额外功能 **********************************************************
  @Override
  public void onClick(View v) {
    // Taps do nothing until a Callback is set. The position sent is the one given to setCallback,
    // or 0 if only the one-argument form was used.
    if (mCallback != null) {
      mCallback.onThumbPictureClick(((CircleChildFrameLayout) v).getImageView(),
          mVisibleImageView, mDataList, position);
    }
  }

  private Callback mCallback;
  private int position;

  public void setCallback(Callback callback) {
    mCallback = callback;
  }

  public void setCallback(Callback callback, int position) {
    mCallback = callback;
    this.position = position;
  }

  public interface Callback {
    /**
     * 缩略图被点击
     *
     * @param thumbView 用户选择被放大的视图
     * @param imageViews 当前显示的 ImageView
     * @param dataList  图片数据
     * @param itemPosition the list position of the post, as given to setCallback
     */
    void onThumbPictureClick(ImageView thumbView, SparseArray<ImageView> imageViews,
                             List<Uri> dataList, int itemPosition);
  }
  //endregion

  private boolean isVideo;

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    isInit = true;
    // Posted so the refresh runs once the current layout pass ends, when getWidth() returns the
    // new width. It runs again on every size change.
    post(() -> notifyDataChanged());
  }

}
