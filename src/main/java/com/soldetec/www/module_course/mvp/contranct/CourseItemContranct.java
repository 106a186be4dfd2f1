/*
 * Declares the MVP contract of a paged course list for one classify. The presenter asks the model
 * for a type and a page number, and the view receives the rows through SuccessData.
 */
package com.soldetec.www.module_course.mvp.contranct;

import com.soldetec.www.module_course.bean.CourseItemList;
import com.soldetec.www.module_course.bean.CourseItemListBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * A classify's course list, page by page.
 */
public interface CourseItemContranct {
    interface CourseItemView extends MvpView {
        void SuccessData(List<CourseItemListBean> data);

        void isLoadData(boolean isLoad);
    }

    interface CourseItemModel extends BaseModel {
        /**
         * The page is an int here, but it goes to the server as a string; CourseItemModel converts
         * it with String.valueOf.
         */
        Observable<Result<CourseItemList>> getCourseList(String type, int page);
    }

    abstract class CourseItemPresenter extends BasePreaenter<CourseItemView, CourseItemModel> {
        public abstract void getItemData(String type, int page);
    }
}
