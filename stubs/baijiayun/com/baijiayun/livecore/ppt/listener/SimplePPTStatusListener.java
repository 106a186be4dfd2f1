/* Stand-in for the BaiJiaYun live SDK's PPT status listener (com.baijiayun.livecore.ppt.listener): empty callbacks to override. */
package com.baijiayun.livecore.ppt.listener;

import com.baijiayun.livebase.context.LPError;

public class SimplePPTStatusListener {
    public void onPPTViewAttached() {
    }

    public void onPPTError(LPError error) {
    }

    public void onAnimPPTLoadFinish() {
    }
}
