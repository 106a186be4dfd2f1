/* Stand-in for JShare (cn.jiguang.share.android.api): what to share. */
package cn.jiguang.share.android.api;

public class ShareParams {
    private int shareType;
    private String title;
    private String filePath;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
