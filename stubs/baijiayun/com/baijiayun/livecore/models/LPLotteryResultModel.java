/* Stand-in for the BaiJiaYun live SDK's lottery result (com.baijiayun.livecore.models): the prize and its winners. */
package com.baijiayun.livecore.models;

import java.util.List;

public class LPLotteryResultModel {
    public String prize;
    public List<String> winners;

    public LPLotteryResultModel(String prize, List<String> winners) {
        this.prize = prize;
        this.winners = winners;
    }
}
