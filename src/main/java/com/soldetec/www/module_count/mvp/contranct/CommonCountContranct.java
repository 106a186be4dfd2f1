/*
 * Binds a practice report screen to its data: the presenter takes a report id and type, asks the
 * model for the report, and hands the CountBean to the view's SuccessData.
 */
package com.soldetec.www.module_count.mvp.contranct;

import com.soldetec.www.module_count.bean.CountBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

/**
 * A practice report.
 */
public interface CommonCountContranct {
    interface CommonCountView extends MvpView {
        void SuccessData(CountBean countBean);
    }

    interface CommonCountModel extends BaseModel {
        Observable<Result<CountBean>> getCountData(String reportId, String type);
    }

    abstract class CommonCountPresenter extends BasePreaenter<CommonCountView, CommonCountModel> {
        /**
         * The report comes back through the view, not as a return value.
         */
        public abstract void getCountData(String reportId, String type);
    }
}
