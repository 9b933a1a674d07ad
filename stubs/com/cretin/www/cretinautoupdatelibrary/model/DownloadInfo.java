// A small working replacement for the cretin AutoUpdate library (which no registry serves): the
// version on offer. The file size is kept but unused: progress comes from Content-Length.
package com.cretin.www.cretinautoupdatelibrary.model;

public class DownloadInfo {
    private String apkUrl;
    private long fileSize;
    private int prodVersionCode;
    private String prodVersionName;
    private int forceUpdateFlag;
    private String updateLog;

    public DownloadInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadInfo setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public DownloadInfo setProdVersionCode(int prodVersionCode) {
        this.prodVersionCode = prodVersionCode;
        return this;
    }

    public DownloadInfo setProdVersionName(String prodVersionName) {
        this.prodVersionName = prodVersionName;
        return this;
    }

    /** 1 forces the update: the dialog then has no "later" button and cannot be cancelled. */
    public DownloadInfo setForceUpdateFlag(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
        return this;
    }

    public DownloadInfo setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public int getProdVersionCode() {
        return prodVersionCode;
    }

    public String getProdVersionName() {
        return prodVersionName;
    }

    public int getForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public String getUpdateLog() {
        return updateLog;
    }
}
