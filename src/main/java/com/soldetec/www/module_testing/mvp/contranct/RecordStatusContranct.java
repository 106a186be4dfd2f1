/*
 * Declares the view, model and presenter roles for listing practice records: the presenter calls
 * the model's getRecordListData with the user, category and status strings, and hands the
 * resulting list to the view's SuccessRecordList.
 */
package com.soldetec.www.module_testing.mvp.contranct;

import com.soldetec.www.module_testing.bean.RecordStatusData;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.ListResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * The user's practice records of one status: "0" unfinished, "1" finished.
 */
public interface RecordStatusContranct {
    interface RecordStatusView extends MvpView {
        /**
         * Receives only a non-empty list; the presenter sends a null or empty result to showNoData
         * instead.
         */
        void SuccessRecordList(List<RecordStatusData> dataList);
    }

    interface RecordStatusModel extends BaseModel {
        Observable<ListResult<RecordStatusData>> getRecordListData(String uid, String classifyId, String type);
    }

    abstract class RecordStatusPresenter extends BasePreaenter<RecordStatusView, RecordStatusModel> {
        /** classifyId "0": every category. */
        public abstract void getRecordListData(String uid, String classifyId, String type);
    }
}
