/* Stand-in for BaiJiaYun pay libs (com.baijiayun.www.paylibs): no Alipay here, so every payment answers unpaid (success false),
   on the main thread. */
package com.baijiayun.www.paylibs.alipay;

import android.os.Handler;
import android.os.Looper;

public class AliPayManager {
    private static final AliPayManager INSTANCE = new AliPayManager();

    public static AliPayManager getInstance() {
        return INSTANCE;
    }

    public void sendPay(AliPayConfig config) {
        if (config.call != null) new Handler(Looper.getMainLooper()).post(() -> config.call.getPayAliPayStatus("支付失败", false));
    }
}
