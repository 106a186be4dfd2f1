/*
 * Holds the relative endpoint paths that HttpApiService imports statically; interface fields are
 * implicitly public static final constants.
 */
package com.soldetec.www.module_public.config;

public interface HttpUrlConfig {
    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path.
     */
    String OAUTHSLOGIN = "api/app/appOauths";
    String OAUTHSSYSCODE = "api/app/getsmscode";
    String LOGIN = "api/app/login";
    String API_PROMOTION_CLASSIFY = "api/app/courseClassify";
    String REGISTER = "api/app/register";
    String SMSCODE = "api/app/getsmscode";
    String MESSAGE = "api/app/message/getMessage/message_classify=0";
    String MESSAGEDETAILS = "api/app/message/getone/";
    String PROMOTION_LIST = "api/app/denCenterIndex";
    String VERIFY_SMSCODE = "api/app/verifySmscode";
    String GETNEWPSD = "api/app/getpassword";
    String ADDRESS = "api/app/address";
    String ADDRESS_ID = "api/app/address/{id}";
    String ADDRESS_SET_DEFAULT = "api/app/address/is_def/address_id={address_id}";
    String BECOME_PROMOTER = "api/app/become";
    String IS_BECOME = "api/app/isBecome";
    String COUPON_LIST = "api/app/getUserCouponList";
    String USER_CARD = "api/app/studycard/usercard";
    String PROMOTION_PROTOCOL = "api/app/deneralizeAgreementPage";
    String EXCHANGE_CARD = "api/studycard/exchange";
    String GET_SHARE_INFO = "api/app/denQrCode/basis_id={basis_id}";
    String UPDATE_MOBILE = "api/app/updateMobile";
    String SELLER_LIST = "api/app/saleser";
}
