// Stand-in for PictureSelector 2.x's gallery options, one-letter names as the app calls them.
// No gallery screen exists in this stand-in (see PictureSelector), so the options shape nothing
// and l(requestCode) opens nothing.
package com.luck.picture.lib;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {

    PictureSelectionModel() {
    }

    /** themeStyle */
    public PictureSelectionModel a(int themeStyle) {
        return this;
    }

    /** maxSelectNum */
    public PictureSelectionModel c(int maxSelectNum) {
        return this;
    }

    /** minSelectNum */
    public PictureSelectionModel d(int minSelectNum) {
        return this;
    }

    /** imageSpanCount */
    public PictureSelectionModel i(int imageSpanCount) {
        return this;
    }

    /** selectionMode: 1 single, 2 multiple */
    public PictureSelectionModel b(int selectionMode) {
        return this;
    }

    /** previewImage */
    public PictureSelectionModel p(boolean previewImage) {
        return this;
    }

    /** previewVideo */
    public PictureSelectionModel q(boolean previewVideo) {
        return this;
    }

    /** isCamera */
    public PictureSelectionModel n(boolean isCamera) {
        return this;
    }

    /** isZoomAnim */
    public PictureSelectionModel a(boolean zoomAnim) {
        return this;
    }

    /** compress */
    public PictureSelectionModel j(boolean compress) {
        return this;
    }

    /** minimumCompressSize, in KB */
    public PictureSelectionModel j(int minimumCompressSize) {
        return this;
    }

    /** isGif */
    public PictureSelectionModel o(boolean isGif) {
        return this;
    }

    /** selectionMedia: the media already picked */
    public PictureSelectionModel a(List<LocalMedia> selectionMedia) {
        return this;
    }

    /** forResult(requestCode) */
    public void l(int requestCode) {
    }
}
