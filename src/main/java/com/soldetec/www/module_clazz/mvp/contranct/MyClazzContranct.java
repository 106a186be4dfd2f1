/*
 * Defines the class list screen: the presenter asks the model for the classes with no arguments,
 * gets an Observable of Result holding a list, and passes a non-empty list to the view's
 * setMyClazzList.
 */
package com.soldetec.www.module_clazz.mvp.contranct;

import com.soldetec.www.module_clazz.bean.MyClazzDetailsBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.MvpView;
import com.wb.baselib.bean.Result;

import java.util.List;

import io.reactivex.Observable;

public interface MyClazzContranct {
    interface MyClazzView extends MvpView {
        void setMyClazzList(List<MyClazzDetailsBean> list);
    }

    interface MyClazzModel extends BaseModel {
        Observable<Result<List<MyClazzDetailsBean>>> getMyClazzList();
    }

    abstract class MyClazzPresenter extends BasePreaenter<MyClazzView, MyClazzModel> {
        public abstract void getMyClazzList();
    }
}
