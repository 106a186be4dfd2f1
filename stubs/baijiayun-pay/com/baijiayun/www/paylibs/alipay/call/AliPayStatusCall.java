/* Stand-in for BaiJiaYun pay libs (com.baijiayun.www.paylibs): the Alipay result callback. */
package com.baijiayun.www.paylibs.alipay.call;

public interface AliPayStatusCall {
    void getPayAliPayStatus(String paymentResult, boolean success);
}
