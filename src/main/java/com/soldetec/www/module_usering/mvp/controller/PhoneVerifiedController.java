package com.soldetec.www.module_usering.mvp.controller;

import com.wb.baselib.base.mvp.BaseModel;
import com.wb.baselib.base.mvp.BasePreaenter;
import com.wb.baselib.bean.Result;

import io.reactivex.Observable;

/**
 * Changing the bound phone: an SMS code to the current phone confirms the user, then one to the
 * new phone confirms the new number.
 */
public interface PhoneVerifiedController {
    /** The messages go through the screens' own showShortToast. */
    interface PhoneVerifiedView {
        void showShortToast(String msg);

        void codeSendSuccess();

        void verifySuccess();
    }

    interface PhoneVerifiedModel extends BaseModel {
        Observable<Result> sendCode(String phone, String smsType);

        Observable<Result> verify(String smsCode, String phone, String smsType);

        Observable<Result> changePhoneNumber(String phone, String code, String smsType);
    }

    abstract class PhoneVerifiedPresenter extends BasePreaenter<PhoneVerifiedView, PhoneVerifiedModel> {
        public abstract void sendCode(String phone);

        public abstract void sendCode(String phone, String smsType);

        public abstract void verify(String smsCode, String phone);

        public abstract void changePhoneNumber(String phone, String code);
    }
}
