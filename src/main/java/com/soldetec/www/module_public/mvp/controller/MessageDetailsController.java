/*
 * Links the view, model and presenter for one message's details. The presenter asks the model by
 * id and gives the view the bean.
 */
package com.soldetec.www.module_public.mvp.controller;

import com.soldetec.www.module_public.bean.MessageDetailsBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.BaseView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

/**
 * One message in full; reading it marks it read.
 */
public interface MessageDetailsController {
    interface MessageDetailsView extends BaseView {
        void setData(MessageDetailsBean bean);
    }

    interface MessageDetailsModel extends BaseModel {
        /**
         * Looks up the message by its id.
         */
        Observable<Result<MessageDetailsBean>> getMessageDetails(int id);
    }

    abstract class MessageDetailsPresenter extends BasePreaenter<MessageDetailsView, MessageDetailsModel> {
        public abstract void getMessageDetails(int id);
    }
}
