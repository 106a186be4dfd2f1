/*
 * Defines the homework list screen. The presenter passes a class id, keyword, date, type and page
 * through to the model, whose Observable yields a Result holding one page of rows, and then feeds
 * the view those rows and whether more pages remain.
 */
package com.soldetec.www.module_clazz.mvp.contranct;

import com.soldetec.www.module_clazz.bean.HomeWorkListBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.Result;

import java.util.List;

import io.reactivex.Observable;

public interface HomeWorkContranct {
    interface HomeWorkView extends MvpView {
        /** One page of rows; page 1 replaces the list. */
        void setHomeWorkData(List<HomeWorkListBean> list);

        /**
         * isHasMore tells the view whether a further page may be asked for.
         */
        void LoadMore(boolean isHasMore);
    }

    interface HomeWorkModel extends BaseModel {
        Observable<Result<List<HomeWorkListBean>>> getHomeWork(int clazzId, String keyword, String date, int type, int page);
    }

    abstract class HomeWorkPresenter extends BasePreaenter<HomeWorkView, HomeWorkModel> {
        public abstract void getHomeWork(int clazzId, String keyword, String date, int type, int page);
    }
}
