/*
 * Ties the class details screen together. The presenter is typed on the view and model interfaces
 * through BasePreaenter, asks the model for one class by id as an Observable of Result, and hands
 * the class it gets to setClazzDetails on the view.
 */
package com.soldetec.www.module_clazz.mvp.contranct;

import com.soldetec.www.module_clazz.bean.MyClazzDetailsBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

public interface ClazzDetailsContranct {
    interface ClazzDetailsView extends MvpView {
        void setClazzDetails(MyClazzDetailsBean bean);
    }

    interface ClazzDetailsModel extends BaseModel {
        Observable<Result<MyClazzDetailsBean>> getMyClazzDetails(int clazzId);
    }

    abstract class ClazzDetailsPresenter extends BasePreaenter<ClazzDetailsView, ClazzDetailsModel> {
        /** isRefresh: a pull-to-refresh, which keeps the page on screen while it loads. */
        public abstract void getMyClazzDetails(int clazzId, boolean isRefresh);
    }
}
