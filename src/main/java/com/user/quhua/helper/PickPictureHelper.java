package com.user.quhua.helper;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * One picture from the gallery, as PushPostActivity picks its pictures: pick opens the picker for
 * a single image, and picked reads the file that the result brings back.
 */
public class PickPictureHelper {

    public static void pick(Activity activity, int requestCode) {
        PictureSelector.a(activity)
                .a(PictureMimeType.b())
                .b(1)
                .l(requestCode);
    }

    /**
     * The picked picture's file, its compressed copy when there is one; null when none came back.
     */
    public static File picked(Intent data) {
        List<LocalMedia> media = PictureSelector.a(data);
        if (media.isEmpty()) {
            return null;
        }
        LocalMedia picked = media.get(0);
        return new File(picked.k() ? picked.c() : picked.b());
    }
}
