/* Stand-in for JShare (cn.jiguang.share.android.api): what to share. */
package cn.jiguang.share.android.api;

/**
 * Keeps the values without getters, unlike JShare's class, so nothing here reads them.
 */
public class ShareParams {
    private int shareType;
    private String title;
    private String filePath;
    private String text;
    private String url;
    private android.graphics.Bitmap imageData;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageData(android.graphics.Bitmap imageData) {
        this.imageData = imageData;
    }
}
