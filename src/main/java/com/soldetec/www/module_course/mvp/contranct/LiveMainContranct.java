/*
 * Declares the MVP contract of the daily live list. The model returns lessons already grouped by
 * course title as LiveMianListData, and it also fetches a chapter's room token. LiveMainModel
 * accepts isDownLoad but does not send it.
 */
package com.soldetec.www.module_course.mvp.contranct;

import com.soldetec.www.module_course.bean.BjyTokenBean;
import com.soldetec.www.module_course.bean.LiveMianListData;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.BjyTokenData;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

/**
 * The live lessons of a day, and a lesson's room token.
 */
public interface LiveMainContranct {
    interface LiveMainView extends MvpView {
        void SuccessData(LiveMianListData data);

        void SuccessBjyToken(BjyTokenData data, boolean isToast);
    }

    interface LiveMainModel extends BaseModel {
        /**
         * day and classFilter go to the server as the day and classify_id request parameters.
         */
        Observable<LiveMianListData> getCurrentListMain(String day, String classFilter);

        Observable<Result<BjyTokenBean>> getBjyToken(String chapterId, boolean isDownLoad);
    }

    abstract class LiveMainPresenter extends BasePreaenter<LiveMainView, LiveMainModel> {
        public abstract void getCurrentListMain(String today, String classFilter, boolean type);

        public abstract void getBjyToken(String chapterId, boolean isDownLoad);
    }
}
