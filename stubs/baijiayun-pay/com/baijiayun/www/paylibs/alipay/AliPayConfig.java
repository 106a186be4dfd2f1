/* Stand-in for BaiJiaYun pay libs (com.baijiayun.www.paylibs): an Alipay request. */
package com.baijiayun.www.paylibs.alipay;

import android.app.Activity;

import com.baijiayun.www.paylibs.alipay.call.AliPayStatusCall;

public class AliPayConfig {
    final AliPayStatusCall call;

    /**
     * This stub keeps only the callback and drops the activity and signed order, though a real
     * Alipay payment is made from that signed order.
     */
    private AliPayConfig(Builder builder) {
        call = builder.call;
    }

    public static class Builder {
        private Activity activity;
        private String signedOrder;
        private AliPayStatusCall call;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setSignedOrder(String signedOrder) {
            this.signedOrder = signedOrder;
            return this;
        }

        public Builder setmCall(AliPayStatusCall call) {
            this.call = call;
            return this;
        }

        public AliPayConfig builder() {
            return new AliPayConfig(this);
        }
    }
}
