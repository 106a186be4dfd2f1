/* Stand-in for BaiJiaYun pay libs (com.baijiayun.www.paylibs): a WeChat Pay request. */
package com.baijiayun.www.paylibs.wxpay;

import android.app.Activity;

public class WxPayConfig {
    final String prepayId;

    private WxPayConfig(Builder builder) {
        // This stub keeps only the prepay id and drops the other builder values, which a real
        // WeChat Pay request sends along with it.
        prepayId = builder.prepayid;
    }

    public static class Builder {
        private Activity activity;
        private String appId, noncestr, packagex, partnerid, prepayid, sign, timestamp;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNoncestr(String noncestr) {
            this.noncestr = noncestr;
            return this;
        }

        public Builder setPackagex(String packagex) {
            this.packagex = packagex;
            return this;
        }

        public Builder setPartnerid(String partnerid) {
            this.partnerid = partnerid;
            return this;
        }

        public Builder setPrepayid(String prepayid) {
            this.prepayid = prepayid;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public WxPayConfig builder() {
            return new WxPayConfig(this);
        }
    }
}
