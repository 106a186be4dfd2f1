/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): checks for an update over HTTP and offers it in a dialog, written from this app's calls. */
package org.lzh.framework.updatepluginlib.model;

public class Update {
    private final String original;
    private long updateTime;
    private String updateUrl;
    private String versionName;
    private int versionCode;
    private String updateContent;
    private boolean forced;
    private boolean ignore;

    /** original is the response body the update was parsed from. */
    public Update(String original) {
        this.original = original;
    }

    public String getOriginal() {
        return original;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    /** A forced update's dialog has no cancel button and cannot be dismissed. */
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isForced() {
        return forced;
    }

    /** When true the dialog offers to ignore this version; an ignored version is not offered again. */
    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public boolean isIgnore() {
        return ignore;
    }
}
