/* Stand-in for the vendor's JShare wrapper (ly.rrnjnx.com.jshape_common): one platform's keys (type 1 QQ, 2 WeChat). */
package ly.rrnjnx.com.jshape_common.bean;

public class ShapeConfigBean {
    private final int type;
    private final String appId;
    private final String appKey;

    public ShapeConfigBean(int type, String appId, String appKey) {
        this.type = type;
        this.appId = appId;
        this.appKey = appKey;
    }

    public int getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
