/*
 * Describes the newest release so that a version check can decide whether to offer the update and
 * whether the user may skip it.
 */
package com.user.quhua.model.entity;

/**
 * The latest app version (Version). constraint 0 lets the user skip the update.
 */
public class VersionEntity {

    /**
     * The int to compare numerically; version and filesize are display strings, so for example 12
     * beats 11 whatever the version names read.
     */
    private int versioncode;
    private String version;
    private String apkurl;
    private String updatelog;
    private String filesize;
    /**
     * 0 is the only value the class comment marks as skippable.
     */
    private int constraint;

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApkurl() {
        return apkurl;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    public String getUpdatelog() {
        return updatelog;
    }

    public void setUpdatelog(String updatelog) {
        this.updatelog = updatelog;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public int getConstraint() {
        return constraint;
    }

    public void setConstraint(int constraint) {
        this.constraint = constraint;
    }
}
