/*
 * Requests one page of notification messages by page number and returns the server's page wrapper
 * as an Observable without touching it.
 */
package com.soldetec.www.module_public.mvp.model;

import com.soldetec.www.module_public.bean.PageBean;
import com.soldetec.www.module_public.config.HttpApiService;
import com.soldetec.www.module_public.mvp.controller.MessageNotifyController;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

public class MessageNotifyModel implements MessageNotifyController.MessageNotifyModel {
    @Override
    public Observable<Result<PageBean>> getMessage(int page) {
        return HttpManager.newInstance().getService(HttpApiService.class).getMessage(page);
    }
}
