/*
 * Declares the MVP contract for the message list. The presenter asks the model for one page,
 * passes its messages to setData, and passes whether more exist to isLoadData.
 */
package com.soldetec.www.module_main.mvp.contranct;

import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.MessageBean;
import com.wb.baselib.bean.PageBean;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * The user's messages, page by page.
 */
public interface MessageController {
    interface MessageView extends MvpView {
        void setData(List<MessageBean> list);

        void isLoadData(boolean isLoadData);
    }

    interface MessageModel extends BaseModel {
        /**
         * page starts at 1.
         */
        Observable<Result<PageBean>> getMessage(int page);
    }

    abstract class MessagePresenter extends BasePreaenter<MessageView, MessageModel> {
        public abstract void getMessage(int page);
    }
}
