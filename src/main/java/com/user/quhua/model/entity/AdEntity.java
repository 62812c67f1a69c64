package com.user.quhua.model.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.user.quhua.activity.ComicReadActivity;
import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.activity.HtmlActivity;
import com.user.quhua.base.App;
import com.user.quhua.util.SPUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ad slot as the server describes it (v2/dt/getAdInfo). status 0 means the slot has no ad;
 * type 1 is an image and 2 a gif; times is how long it shows, in ms. A tap is routed by
 * jump_type: 2 opens the comic book_id, 3 its chapter chapter_id, anything else opens url.
 */
public class AdEntity implements Parcelable {

    /**
     * SP key of the splash ad kept for the next launch.
     */
    private static final String LOCAL_KEY = "local_ad_entity";
    private static final int JUMP_THEME = 2;
    private static final int JUMP_CHAPTER = 3;

    private int status;
    private int type;
    private int times;
    private String image;
    private String localImage;
    private String userName;
    private String userTitle;
    private String userPic;
    private String url;
    private int book_id;
    private int chapter_id;
    private int jump_type;

    public AdEntity() {
    }

    protected AdEntity(Parcel in) {
        status = in.readInt();
        type = in.readInt();
        times = in.readInt();
        image = in.readString();
        localImage = in.readString();
        userName = in.readString();
        userTitle = in.readString();
        userPic = in.readString();
        url = in.readString();
        book_id = in.readInt();
        chapter_id = in.readInt();
        jump_type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeInt(times);
        dest.writeString(image);
        dest.writeString(localImage);
        dest.writeString(userName);
        dest.writeString(userTitle);
        dest.writeString(userPic);
        dest.writeString(url);
        dest.writeInt(book_id);
        dest.writeInt(chapter_id);
        dest.writeInt(jump_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdEntity> CREATOR = new Creator<AdEntity>() {
        @Override
        public AdEntity createFromParcel(Parcel in) {
            return new AdEntity(in);
        }

        @Override
        public AdEntity[] newArray(int size) {
            return new AdEntity[size];
        }
    };

    /**
     * Opens what the ad points at.
     */
    public void handle(Context context) {
        if (jump_type == JUMP_THEME) {
            ComicThemeActivity.start(context, book_id);
        } else if (jump_type == JUMP_CHAPTER) {
            ComicReadActivity.start(context, book_id, chapter_id);
        } else if (!TextUtils.isEmpty(url)) {
            HtmlActivity.start(context, url);
        }
    }

    /**
     * Keeps this ad for the next launch. The JSON is stored at once; the image is then copied to
     * the app's files in the background and the entry stored again with localImage set.
     */
    public void saveToLocal() {
        final Context context = App.getAppContext();
        localImage = null;
        SPUtil.put(context, LOCAL_KEY, new Gson().toJson(this));
        if (status == 0 || TextUtils.isEmpty(image)) {
            return;
        }
        new Thread(() -> {
            File file = new File(context.getFilesDir(), "splash_ad_" + Integer.toHexString(image.hashCode()));
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(image).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                file.delete();
                return;
            }
            localImage = file.getAbsolutePath();
            SPUtil.put(context, LOCAL_KEY, new Gson().toJson(AdEntity.this));
        }).start();
    }

    /**
     * The ad kept by saveToLocal, or null when none was kept. A local image file that has gone
     * is dropped, so the remote image is shown instead.
     */
    public static AdEntity fetchFromLocal() {
        String json = (String) SPUtil.get(App.getAppContext(), LOCAL_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        AdEntity entity = new Gson().fromJson(json, AdEntity.class);
        if (entity != null && entity.localImage != null && !new File(entity.localImage).exists()) {
            entity.localImage = null;
        }
        return entity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocalImage() {
        return localImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }
}
