/* Stand-in for the BaiJiaYun live SDK's product search answer (com.baijiayun.livecore.models). */
package com.baijiayun.livecore.models;

import java.util.List;

public class LPLiveProductSearchModel {
    public final String keyword;
    public final List<LPLiveProductModel> productModels;

    public LPLiveProductSearchModel(String keyword, List<LPLiveProductModel> productModels) {
        this.keyword = keyword;
        this.productModels = productModels;
    }
}
