package com.soldetec.www.module_public.bean;

/**
 * The answer to a code request: the code issued.
 */
public class SmsCodeBean {
    private String sms_code;

    public String getSms_code() {
        return sms_code;
    }
}
