// Stand-in for PictureSelector 2.x (the served release has another API). The picker opens no
// screen: the picked media come back through onActivityResult, whose data carries an
// ArrayList&lt;LocalMedia&gt; under EXTRA_RESULT_SELECTION ("extra_result_media", the library's
// key), set by whoever plays the gallery (a test). One-letter names as the app calls them.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureSelector() {
    }

    /** create(activity) */
    public static PictureSelector a(Activity activity) {
        return new PictureSelector();
    }

    /** obtainMultipleResult(data): the media picked, empty when there are none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> a(Intent data) {
        List<LocalMedia> result = data == null ? null
                : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<>() : result;
    }

    /** openGallery(mimeType) */
    public PictureSelectionModel a(int mimeType) {
        return new PictureSelectionModel();
    }

    /** themeStyle(style) for the preview */
    public PictureSelector c(int themeStyle) {
        return this;
    }

    /** openExternalPreview(position, media): no preview screen in this stand-in. */
    public void a(int position, List<LocalMedia> media) {
    }

    /** externalPictureVideo(path): no player screen in this stand-in. */
    public void a(String path) {
    }
}
