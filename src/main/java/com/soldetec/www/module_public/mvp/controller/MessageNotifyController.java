/*
 * Links the view, model and presenter for the notice list, requested by page number. The presenter
 * sends the notices to setData and sends isLoadData a flag for the view.
 */
package com.soldetec.www.module_public.mvp.controller;

import com.soldetec.www.module_public.bean.PageBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.MessageBean;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * The notice list, a page at a time.
 */
public interface MessageNotifyController {
    interface MessageNotifyView extends MvpView {
        void setData(List<MessageBean> list);

        void isLoadData(boolean isLoad);
    }

    interface MessageNotifyModel extends BaseModel {
        /**
         * Takes the page number; the answer's PageBean carries that page's notices.
         */
        Observable<Result<PageBean>> getMessage(int page);
    }

    abstract class MessageNotifyPresenter extends BasePreaenter<MessageNotifyView, MessageNotifyModel> {
        public abstract void getMessage(int page);
    }
}
