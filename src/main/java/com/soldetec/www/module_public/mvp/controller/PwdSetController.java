/*
 * Declares the view, model and presenter contract for the SMS code, password reset and
 * registration requests. Each presenter method pairs with one model call returning an Observable,
 * and each success goes to its own view callback; only registration carries typed data, a
 * SigninBean, while the other two pass a raw Result.
 */
package com.soldetec.www.module_public.mvp.controller;

import com.soldetec.www.module_public.bean.SigninBean;
import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.base.mvp.BaseView;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

/**
 * SMS code, register, and find or set the password.
 */
public interface PwdSetController {
    interface PwdSetView extends BaseView {
        void getSmsCodeData(Result result);

        void getRegister(Result<SigninBean> result);

        void getSuccMsg(Result result);
    }

    interface PwdSetModel extends BaseModel {
        Observable<Result> getSmsCode(String phone, String type);

        Observable<Result> getNewPsd(Map<String, String> map);

        Observable<Result<SigninBean>> getRegister(Map<String, String> map);
    }

    abstract class PwdSetPresenter extends BasePreaenter<PwdSetView, PwdSetModel> {
        public abstract void getSmsCode(String phone, String type);

        public abstract void getNewPsd(Map<String, String> map);

        public abstract void getRegister(Map<String, String> map);
    }
}
