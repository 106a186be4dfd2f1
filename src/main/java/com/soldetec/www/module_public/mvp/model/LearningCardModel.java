/*
 * Backs the learning card screen with two pass-through requests: one reads the user's card list,
 * the other redeems a card using the caller's field map. Neither adds parameters or keeps state.
 */
package com.soldetec.www.module_public.mvp.model;

import com.soldetec.www.module_public.bean.LearningCardBean;
import com.soldetec.www.module_public.config.HttpApiService;
import com.soldetec.www.module_public.mvp.controller.LearningCardController;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class LearningCardModel implements LearningCardController.LearningCardModel {
    @Override
    public Observable<Result<List<LearningCardBean>>> getLearningCardInfo() {
        return HttpManager.newInstance().getService(HttpApiService.class).getLearningCardInfo();
    }

    @Override
    public Observable<Result> convertLearningCard(Map<String, String> map) {
        return HttpManager.newInstance().getService(HttpApiService.class).convertLearningCard(map);
    }
}
