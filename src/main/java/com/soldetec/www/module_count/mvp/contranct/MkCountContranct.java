/*
 * Binds a mock exam report screen to its data: the presenter passes the user id and report id to
 * the model and hands the resulting MkCountBean, a report with its score, to SuccessCountData.
 */
package com.soldetec.www.module_count.mvp.contranct;

import com.soldetec.www.module_count.bean.MkCountBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

/**
 * A mock exam's report.
 */
public interface MkCountContranct {
    interface MkCountView extends MvpView {
        void SuccessCountData(MkCountBean countBean);
    }

    interface MkCountModel extends BaseModel {
        Observable<Result<MkCountBean>> getMkCountData(String uid, String reportId);
    }

    abstract class MkCountPresenter extends BasePreaenter<MkCountView, MkCountModel> {
        /**
         * The result comes back only through the view.
         */
        public abstract void getMkCountData(String uid, String reportId);
    }
}
