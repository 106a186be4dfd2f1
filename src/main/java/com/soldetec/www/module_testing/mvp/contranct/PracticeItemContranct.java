package com.soldetec.www.module_testing.mvp.contranct;

import com.soldetec.www.module_testing.bean.AgainPracyiceBean;
import com.soldetec.www.module_testing.bean.PracticeData;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * A category's papers (历年真题 or 模拟考试), paged, and the paper left unfinished there.
 */
public interface PracticeItemContranct {
    interface PracticeItemView extends MvpView {
        void SuccessPractice(List<PracticeData> dataList);

        /** Whether another page may follow. */
        void isLoadData(boolean hasData);

        void SuccessAgain(AgainPracyiceBean mAgain);
    }

    interface PracticeItemModel extends BaseModel {
        Observable<ListResult<PracticeData>> getPracticeList(String uid, String type, String classId, int page);

        Observable<Result<AgainPracyiceBean>> getAgainData(String classId, String type);
    }

    abstract class PracticeItemPresenter extends BasePreaenter<PracticeItemView, PracticeItemModel> {
        public abstract void getAgainData(String classId, String type);

        /** showEmpty: an empty first page shows the no-data state. */
        public abstract void getPracticeListData(String uid, String type, String classId, boolean showEmpty, int page);
    }
}
