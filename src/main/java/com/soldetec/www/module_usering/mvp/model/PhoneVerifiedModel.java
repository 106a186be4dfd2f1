/*
 * Maps the phone-change steps onto HttpApiService. Sending a code uses plain arguments, while
 * verifying and changing the number send the phone, code and code type as one form map built by
 * codeFields.
 */
package com.soldetec.www.module_usering.mvp.model;

import com.soldetec.www.module_public.config.HttpApiService;
import com.soldetec.www.module_usering.mvp.controller.PhoneVerifiedController;
import com.wb.baselib.bean.Result;
import com.wb.baselib.http.HttpManager;

import io.reactivex.Observable;

import java.util.HashMap;

public class PhoneVerifiedModel implements PhoneVerifiedController.PhoneVerifiedModel {
    @Override
    public Observable<Result> sendCode(String phone, String smsType) {
        return service().getSmsCode(phone, smsType);
    }

    @Override
    public Observable<Result> verify(String smsCode, String phone, String smsType) {
        return service().verifyPhone(codeFields(phone, smsCode, smsType));
    }

    @Override
    public Observable<Result> changePhoneNumber(String phone, String code, String smsType) {
        return service().changePhoneNumber(codeFields(phone, code, smsType));
    }

    /**
     * The keys are the form field names sent to the server. Both verify and changePhoneNumber use
     * this map, so changing a key here affects both requests.
     */
    private static HashMap<String, String> codeFields(String phone, String code, String smsType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("sms_code", code);
        map.put("sms_type", smsType);
        return map;
    }

    private static HttpApiService service() {
        // Fetched on each call rather than kept in a field.
        return HttpManager.newInstance().getService(HttpApiService.class);
    }
}
