/*
 * Declares the roles behind a category's chapter screen. It has two independent requests, one for
 * the chapter nodes and one for the unfinished chapter practice, and each runs from presenter to
 * model and back to its own view callback.
 */
package com.soldetec.www.module_testing.mvp.contranct;

import com.soldetec.www.module_testing.bean.AgainBean;
import com.soldetec.www.module_testing.bean.NodeBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.ListResult;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * A category's chapters, and the chapter practice left unfinished there.
 */
public interface SectionItemContranct {
    interface SectionItemView extends MvpView {
        void getSuccessData(List<NodeBean> dataList);

        void SuccessAgain(AgainBean mAgain);
    }

    interface SectionItemModel extends BaseModel {
        Observable<ListResult<NodeBean>> getSectionItemData(String uid, String classId);

        /**
         * Takes only the category id, while the chapter list also sends the user id.
         */
        Observable<Result<AgainBean>> getAgainData(String classId);
    }

    abstract class SectionItemPresenter extends BasePreaenter<SectionItemView, SectionItemModel> {
        public abstract void getSectionItemData(String uid, String classId);

        public abstract void getAgainData(String classId);
    }
}
