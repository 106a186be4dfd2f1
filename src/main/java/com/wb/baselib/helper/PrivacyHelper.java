/*
 * Opens WebViewActivity for help and agreement pages. jumpToPrivancy fetches help content for a
 * type through the common API, and when the response arrives it passes the content and title as
 * extras. jumpToProtocol builds an H5 page URL from the type without making any request.
 */
package com.wb.baselib.helper;

import android.content.Context;
import android.content.Intent;

import com.wb.baselib.api.CommonApiService;
import com.wb.baselib.appconfig.BaseAppConfig;
import com.wb.baselib.bean.Result;
import com.wb.baselib.bean.UserHelpBean;
import com.wb.baselib.http.HttpManager;
import com.wb.baselib.ui.WebViewActivity;
import com.wb.baselib.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PrivacyHelper {
    private static volatile PrivacyHelper sInstance;

    public static PrivacyHelper getInstance() {
        if (sInstance == null) {
            synchronized (PrivacyHelper.class) {
                if (sInstance == null) {
                    sInstance = new PrivacyHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * onSubscribe, onError and onComplete are all empty, so a failed request opens nothing and
     * reports nothing.
     */
    public void  jumpToPrivancy(Context context, String type) {
        CommonApiService commonApiService = HttpManager.newInstance().getService(CommonApiService.class);
        Observable<Result<UserHelpBean>> helpRequest = commonApiService.getUserHelper(type);
        HttpManager.newInstance().commonRequest(helpRequest, new Observer<Result<UserHelpBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Result<UserHelpBean> result) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("content",result.getData().getHelpInfo().getContent());
                intent.putExtra("title",result.getData().getHelpInfo().getTitle());
                context.startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void  jumpToProtocol(Context context, String type){
        String url = "";
        String title = "";
        // Only the exact string 1 selects the privacy policy page (id=1). Null, empty or any other
        // value falls through to the user agreement page (id=2).
        if (!StringUtils.isEmpty(type)&&type.equals("1")){
           url= BaseAppConfig.H5URL+"/xieyi.html?id=1";
           title="隐私政策";
        }else {
            url= BaseAppConfig.H5URL+"/xieyi.html?id=2";
            title="用户协议";
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
}
