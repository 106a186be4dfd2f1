/* Stand-in for BaiJiaYun pay libs (com.baijiayun.www.paylibs): no WeChat here, so nothing is paid; the app learns the (unpaid)
   state from its server, as it does after a real WeChat payment. */
package com.baijiayun.www.paylibs.wxpay;

import android.util.Log;

public class WxPayManager {
    private static final WxPayManager INSTANCE = new WxPayManager();

    public static WxPayManager getInstance() {
        return INSTANCE;
    }

    public void sendPay(WxPayConfig config) {
        Log.i("WxPayManager", "WeChat Pay is not available: prepay " + config.prepayId + " stays unpaid");
    }
}
