// Stand-in for the update-app library's UpdateAppBean: what the version check found. The setters
// chain, as the app's parser uses them.
package com.vector.update_app;

import java.io.Serializable;

public class UpdateAppBean implements Serializable {
    private String update;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    private String targetSize;
    private boolean allowChoose = true;

    public UpdateAppBean setUpdate(String update) {
        this.update = update;
        return this;
    }

    /**
     * True when the server answered "Yes".
     */
    public boolean isUpdate() {
        return "Yes".equals(update);
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public UpdateAppBean setTargetSize(String targetSize) {
        this.targetSize = targetSize;
        return this;
    }

    public String getTargetSize() {
        return targetSize;
    }

    /**
     * False makes the update mandatory: the dialog offers no way to close it.
     */
    public UpdateAppBean setAllowChoose(boolean allowChoose) {
        this.allowChoose = allowChoose;
        return this;
    }

    public boolean isAllowChoose() {
        return allowChoose;
    }
}
