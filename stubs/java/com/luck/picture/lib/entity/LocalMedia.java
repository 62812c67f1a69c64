// Stand-in for PictureSelector 2.x's LocalMedia: one picked file. One-letter names as the app
// calls them: b(String)/b() path, a(String)/a() picture type (a MIME type such as "video/mp4"),
// c() compressed path, k() whether it was compressed.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String pictureType;
    private String compressPath;
    private boolean compressed;

    public void b(String path) {
        this.path = path;
    }

    public String b() {
        return path;
    }

    public void a(String pictureType) {
        this.pictureType = pictureType;
    }

    public String a() {
        return pictureType;
    }

    public String c() {
        return compressPath;
    }

    public boolean k() {
        return compressed;
    }
}
