/*
 * Declares the MVP contract for the learned-course list. The presenter passes the keyword to the
 * model, which returns every matching course in one reply, and the presenter hands those items to
 * the view in a single callback.
 */
package com.soldetec.www.module_main.mvp.contranct;

import com.soldetec.www.module_main.bean.MyLearBean;
import com.soldetec.www.module_main.bean.MyLearnItem;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * The courses the user learns, all or those whose title holds a keyword.
 */
public interface MyLearnCourseContranct {
    interface MyLearnCourseView extends MvpView {
        /**
         * Called once per request with the whole list; there is no paging.
         */
        void SuccessIndexItemData(List<MyLearnItem> list);
    }

    interface MyLearnCourseModel extends BaseModel {
        Observable<Result<MyLearBean>> getLearList(String keyword);
    }

    abstract class MyLearnCoursePresenter extends BasePreaenter<MyLearnCourseView, MyLearnCourseModel> {
        public abstract void getLearList(String keyword);
    }
}
