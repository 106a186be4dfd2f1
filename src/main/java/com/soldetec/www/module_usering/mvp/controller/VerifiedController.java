package com.soldetec.www.module_usering.mvp.controller;

import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

/**
 * The real-name check: the student's name and ID number.
 */
public interface VerifiedController {
    /** The messages and loading dialog go through the screen's own BaseActivity methods. */
    interface VerifiedView {
        void showShortToast(String msg);

        void showLoadV(String msg);

        void closeLoadV();

        void verifySuccess();
    }

    interface VerifiedModel extends BaseModel {
        Observable<Result> verifyPersonalInfo(String name, String idNumber, String token);
    }

    abstract class VerifiedPresenter extends BasePreaenter<VerifiedView, VerifiedModel> {
        public abstract void verifyPersonalInfo(String name, String idNumber, String token);
    }
}
