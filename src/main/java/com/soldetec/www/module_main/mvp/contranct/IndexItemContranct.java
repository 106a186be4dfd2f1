/*
 * Declares the MVP contract for one home tab. The presenter fetches either the whole page for a
 * classify id, or one numbered page of courses filtered by classify, an optional grade and an
 * optional title. The view gets the result and whether more pages follow.
 */
package com.soldetec.www.module_main.mvp.contranct;

import com.soldetec.www.module_main.bean.CourseItemBean;
import com.soldetec.www.module_main.bean.IndexBean;
import com.soldetec.www.module_main.bean.IndexCourseListData;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * A home page: the whole page of a classify, or its courses page by page.
 */
public interface IndexItemContranct {
    interface IndexItemView extends MvpView {
        void SuccessIndexData(IndexBean indexBean);

        void SuccessIndexItemData(List<IndexCourseListData> list);

        void LoadMore(boolean isMore);
    }

    interface IndexItemModel extends BaseModel {
        Observable<Result<IndexBean>> getIndexData(String clsId);

        Observable<Result<CourseItemBean>> getIndexItem(Map<String, String> map);
    }

    abstract class IndexItemPresenter extends BasePreaenter<IndexItemView, IndexItemModel> {
        public abstract void getIndexData(String clsId);

        /**
         * page starts at 1. The presenter multiplies it by its page size and compares the result
         * with the total.
         */
        public abstract void getIndexItem(String title, String cid1, String cid2, int page);
    }
}
