/*
 * Passes a message page number straight to MainApiService and returns its reply unchanged. Paging
 * and empty handling are done in MessagePresenter.
 */
package com.soldetec.www.module_main.mvp.model;

import com.soldetec.www.module_main.api.MainApiService;
import com.soldetec.www.module_main.mvp.contranct.MessageController;
import com.wb.baselib.bean.PageBean;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class MessageModel implements MessageController.MessageModel {
    @Override
    public Observable<Result<PageBean>> getMessage(int page) {
        return HttpManager.newInstance().getService(MainApiService.class).getMessage(page);
    }
}
