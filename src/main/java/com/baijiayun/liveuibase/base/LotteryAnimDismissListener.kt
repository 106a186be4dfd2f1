/*
 * When the lottery animation ends, shows the stored result on the activity and then removes the
 * animation fragment.
 */
package com.baijiayun.liveuibase.base

import androidx.fragment.app.Fragment
import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.liveuibase.toolbox.lottery.LotteryAnimFragment

class LotteryAnimDismissListener(val activity: LiveRoomActivity, val model: LPLotteryResultModel):LotteryAnimFragment.AnimListener {

    override fun onAnimDismiss() {
        activity.showLotteryInfo(model)
        activity.removeFragment(activity.lotteryAnimFragment as Fragment)
    }
}
