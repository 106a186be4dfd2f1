/*
 * Shows a payment sheet pinned to the bottom of the screen for one order, lets the user pick
 * Alipay or WeChat, and starts the matching payment flow through PayOrderPresenter. Intent extras
 * supply the order number, the price, the default method and whether each method uses the native
 * SDK or a third-party route. The submit click calls the presenter, which answers through the view
 * callbacks here. Once a payment has started, each return to the foreground queues a result query
 * on the main-thread handler, and a failed query queues itself again every second. A confirmed
 * success posts RxBus event 901 and closes the sheet.
 */
package com.soldetec.www.moduel_order.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.baijiayun.www.paylibs.alipay.AliPayConfig;
import com.baijiayun.www.paylibs.alipay.AliPayManager;
import com.baijiayun.www.paylibs.alipay.call.AliPayStatusCall;
import com.baijiayun.www.paylibs.wxpay.WxPayConfig;
import com.baijiayun.www.paylibs.wxpay.WxPayManager;
import com.hss01248.dialog.StyledDialog;
import com.soldetec.www.moduel_order.R;
import com.soldetec.www.moduel_order.bean.WeChatPayBean;
import com.soldetec.www.moduel_order.bean.WxPayBean;
import com.soldetec.www.moduel_order.bean.ZfbPayBean;
import com.soldetec.www.moduel_order.mvp.contranct.PayOrderContranct;
import com.soldetec.www.moduel_order.mvp.presenter.PayOrderPresenter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wb.baselib.appconfig.BaseAppConfig;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.utils.StringUtils;
import com.wb.rxbus.taskBean.RxLoginBean;

import io.reactivex.functions.Consumer;

public class PayOrderActivity extends Activity implements PayOrderContranct.PayOrderView {

    /**
     * Message code for the handler; its one handled message runs presenter.payResult for orderNum.
     */
    private static final int WHAT_PAY_RESULT = 1; //支付结果查询

    /**
     * Request code passed to startActivityForResult when the third-party Alipay link is opened.
     */
    private static final int PAY_ZFB = 100; //第三方支付宝支付
    private static final int PAY_WX = 101; //第三方微信支付

    private ImageView cancelIv;
    private TextView post_order_tv;
    private LinearLayout alpay_ll;
    private LinearLayout wxpay_ll;
    private ImageView wx_img;
    private ImageView ali_img;
    private CheckedTextView tv_ali, tv_wx;

    private Dialog mDiaLog;
    private Handler handler;

    /**
     * "2" selects Alipay and any other value selects WeChat in the submit click; initView
     * overwrites this default from paySort.
     */
    private String currentPayType = "2";
    private String orderNum;
    private String orderPrice;
    /**
     * Set on every submit click and never cleared, so after the first attempt each onResume starts
     * a result query.
     */
    private boolean isPaying = false;

    private PayOrderPresenter mPresenter;

    /**
     * A value of 2 sends WeChat through the mini program, or refuses it when paySort is 2; any
     * other value uses the native WxPayManager.
     */
    private int wxNativeOrThird = 0;
    /**
     * A value of 2 sends Alipay to a URI opened with ACTION_VIEW; any other value uses the native
     * AliPayManager.
     */
    private int aliNativeOrThird = 0;

    /**
     * Read from the "paySort" extra with a default of 1; a value of 2 preselects Alipay, lists it
     * first and blocks the WeChat mini-program route.
     */
    private int paySort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the listeners and the handler, because both of them call
        // it.
        mPresenter = onCreatePresenter();
        initView(savedInstanceState);
        setListener();

        // The handler is created after the listeners are attached, which works because clicks only
        // arrive after onCreate returns, so the submit listener always finds a non-null handler.
        initHandler();
    }

    protected void initView(Bundle savedInstanceState){
        setContentView(R.layout.order_pay_layout);
        // Pins the window to the bottom at full width so the layout appears as a sheet.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

        orderNum = getIntent().getStringExtra("orderNum");
        orderPrice = getIntent().getStringExtra("orderPrice");
        wxNativeOrThird = getIntent().getIntExtra("wxNativeOrThird",0);
        aliNativeOrThird = getIntent().getIntExtra("aliNativeOrThird",0);
        paySort = getIntent().getIntExtra("paySort",1);
        // For example, paySort 2 gives "2" (Alipay) and the default 1 gives "1" (WeChat).
        currentPayType = paySort + "";

        cancelIv = getViewById(R.id.iv_cancel);
        post_order_tv = getViewById(R.id.post_order_tv);
        alpay_ll = getViewById(R.id.alpay_ll);
        wxpay_ll = getViewById(R.id.wxpay_ll);
        wx_img =  getViewById(R.id.wx_img);
        ali_img =  getViewById(R.id.ali_img);

        tv_ali = getViewById(R.id.tv_ali);
        tv_wx = getViewById(R.id.tv_wx);

        // For paySort 2 both rows are removed and added again at index 0 and then index 1, so
        // Alipay sits above WeChat; this needs both rows to share this LinearLayout parent.
        final LinearLayout parent = (LinearLayout) wxpay_ll.getParent();
        if (parent != null) {
            if(paySort==2){
                parent.removeView(alpay_ll);
                parent.removeView(wxpay_ll);
                parent.addView(alpay_ll,0);
                parent.addView(wxpay_ll,1);
            }

        }

        // With a color state list, the text color follows the checked state set below.
        tv_wx.setTextColor(ContextCompat.getColorStateList(this, R.color.order_pay_selector));
        tv_ali.setTextColor(ContextCompat.getColorStateList(this, R.color.order_pay_selector));

        // The paySort branch below sets the final selection, replacing these defaults.
        wx_img.setSelected(true);
        ali_img.setSelected(false);
        tv_wx.setChecked(true);
        tv_ali.setSelected(false);
        //收到支付成功事件后关闭页面
        RxBus.getIntanceBus().registerRxBus(this, RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean bean) throws Exception {
                if(bean.getLoginType() == 901){
                    Log.e("pay: ","901");
                    RxBus.getIntanceBus().post(new RxLoginBean(909));
                    PayOrderActivity.this.finish();
                }
            }
        });

        if(paySort==2){
            wx_img.setSelected(false);
            ali_img.setSelected(true);
            tv_wx.setChecked(false);
            tv_ali.setChecked(true);
        }else{
            wx_img.setSelected(true);
            ali_img.setSelected(false);
            tv_wx.setChecked(true);
            tv_ali.setChecked(false);
        }
    }

    private void initHandler(){
        if(handler == null){
            // Bound to the main looper, so presenter calls from handleMessage start on the UI
            // thread.
            handler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg.what == WHAT_PAY_RESULT){
                        mPresenter.payResult(orderNum);//查询支付结果
                    }
                }
            };
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the user comes back from the payment app or mini program, the pending retry is
        // dropped and the result is queried at once instead of after the 1 s delay.
        if (isPaying) {
            if (handler != null){
                handler.removeMessages(WHAT_PAY_RESULT);
                handler.sendEmptyMessage(WHAT_PAY_RESULT);
            }
        }
    }

    /**==========支付宝支付结果调整============*/

    @Override
    public void successThirdZfb(ZfbPayBean bean){//第三方支付宝-上成功-跳转三方
        // A missing bean or empty payData only shows an error toast; otherwise the string is
        // parsed as a URI and handed to whichever activity handles ACTION_VIEW for it.
        if(bean == null || StringUtils.isEmpty(bean.getPayData())){
            showToastMsg("获取配置异常，请重新下单");
        }else{
            Uri uri = Uri.parse(bean.getPayData());
            Intent thirdIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivityForResult(thirdIntent,PAY_ZFB);
        }
    }

    @Override
    public void successNativeZfb(ZfbPayBean bean){//本地支付-上拿到签名后拉支付
        // The response string is the signed order that the Alipay SDK needs; an empty one stops
        // the flow here with a toast.
        if(bean == null || StringUtils.isEmpty(bean.getResponse())){
            showToastMsg("获取配置异常，请重新下单");
        }else{
            //支付宝支付
            AliPayConfig aliPayConfig = new AliPayConfig.Builder()
                    .with(this)
                    .setSignedOrder(bean.getResponse())
                    .setmCall(new AliPayStatusCall() {
                        @Override
                        public void getPayAliPayStatus(String paymentResult, boolean success) {
                            // On failure the callback does nothing, so the sheet stays open and
                            // the result query on onResume still applies.
                            if(success) {
                                RxBus.getIntanceBus().post(new RxLoginBean(901));
                                showToastMsg(paymentResult);

                                finish();
                            }
                        }
                    })
                    .builder();
            AliPayManager.getInstance().sendPay(aliPayConfig);
        }
    }

    /**==========微信支付结果调整============*/

    @Override
    public void successThirdWx(WeChatPayBean bean) {//第三方微信支付 跳转小程序 调整支付
        if(bean == null){
            showToastMsg("获取配置异常，请重新下单");
        }else{
            // Both a null bean and an empty originalId end with the same error toast and no
            // launch.
            String originalId = bean.getOriginalId();
            if (StringUtils.isEmpty(originalId)) {
                showToastMsg("获取配置异常，请重新下单");
            } else {
                IWXAPI api = WXAPIFactory.createWXAPI(this, BaseAppConfig.KEY_WECHAT_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = originalId;
                String user_id = AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid();
                String token = AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserToken();
                // With orderNum "A1" and price "9.90", the path ends
                // "order_number=A1&user_id=<uid>&tag_type=2&token=<token>&amount=9.90&jumpFlag=true".
                req.path = "/pages/index/index?order_number=" + orderNum + "&user_id=" + user_id +"&tag_type=2&token=" + token + "&amount=" + orderPrice + "&jumpFlag=true";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);

            }
        }
    }

    @Override
    public void successNativeWx(WxPayBean bean){
        // Every prepay field from the bean goes straight into WxPayConfig; no status callback is
        // set, so the outcome is only learned through the onResume query.
        WxPayConfig config = new WxPayConfig.Builder()
                .with(this)
                .setAppId(bean.getAppid())
                .setNoncestr(bean.getNoncestr())
                .setPackagex(bean.getPackageX())
                .setPartnerid(bean.getPartnerid())
                .setPrepayid(bean.getPrepayid())
                .setSign(bean.getSign())
                .setTimestamp(bean.getTimestamp())
                .builder();

        WxPayManager.getInstance().sendPay(config);
    }

    @Override
    public void payResult(boolean paySuccess, String msg){
        // On success this posts 901, shows msg and closes. On failure it replaces any pending
        // query with one due in 1000 ms, so polling repeats every second until success or until
        // onDestroy clears the handler.
        if(paySuccess){
            RxBus.getIntanceBus().post(new RxLoginBean(901));
            showToastMsg(msg);
            finish();
        }else{
            // After onDestroy the handler is null, so a late presenter answer schedules nothing.
            if(handler!=null){
                handler.removeMessages(WHAT_PAY_RESULT);
                handler.sendEmptyMessageDelayed(WHAT_PAY_RESULT,1000);
            }
        }
    }

    @Override
    public void payWeChat(WeChatPayBean bean) {
        if(bean == null){
            showToastMsg("获取配置异常，请重新下单");
        }else{
            String originalId = bean.getOriginalId();
            if (StringUtils.isEmpty(originalId)) {
                showToastMsg("获取配置异常，请重新下单");
            } else {
                IWXAPI api = WXAPIFactory.createWXAPI(this, BaseAppConfig.KEY_WECHAT_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = originalId; // 填小程序原始id

                String user_id = AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUid();
                String token = AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserToken();
                req.path = "/pages/index/index?order_number=" + orderNum + "&user_id=" + user_id +"&tag_type=2&token=" + token + "&amount=" + orderPrice + "&jumpFlag=true";                  //拉起小程序页面的可带参路径，不填默认拉起小程
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);

            }
        }
    }


    protected PayOrderPresenter onCreatePresenter(){
        return new PayOrderPresenter(this);
    }

    protected void setListener(){
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PayOrderActivity.this.finish();
            }
        });

        post_order_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag before the request lets the next onResume query the result.
                isPaying = true;
                // Drops any pending retry so that an old query loop does not run alongside the new
                // attempt.
                handler.removeMessages(WHAT_PAY_RESULT);
                if(currentPayType.equals("2")){//支付宝支付
                    if (aliNativeOrThird == 2) {
                        mPresenter.payThirdZfb(orderNum);
                    }else{
                        mPresenter.payNativeZfb(orderNum);
                    }
                }else{
                    if(wxNativeOrThird == 2){
                        // With paySort 2 the mini-program route shows a busy toast and sends no
                        // request, although isPaying has already been set.
                        if(paySort==2){
                            showToastMsg("抱歉，当前微信支付繁忙，请使用支付宝支付或稍后再试");
                        }else {
                            mPresenter.payWeChat(orderNum);
                        }
                    }else {
                        mPresenter.payWx(orderNum);
                    }
                }
            }
        });

        alpay_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only changes currentPayType and the checked look; nothing is requested
                // until submit.
                currentPayType = "2";
                wx_img.setSelected(false);
                ali_img.setSelected(true);
                tv_wx.setChecked(false);
                tv_ali.setChecked(true);
            }
        });

        wxpay_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPayType = "1";
                wx_img.setSelected(true);
                ali_img.setSelected(false);
                tv_wx.setChecked(true);
                tv_ali.setChecked(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the RxBus consumer registered in initView, then clears the queued messages
        // and drops the handler so no query runs after destruction.
        RxBus.getIntanceBus().unSubscribe(this);
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadV(String content) {
        showLoadDiaLog(content);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    public void showLoadDiaLog(String content){
        // Each call replaces mDiaLog, so hidLoadDiaLog can only dismiss the most recent dialog.
        mDiaLog = StyledDialog.buildLoading(content).show();
    }

    public void hidLoadDiaLog(){
        // Nothing to dismiss if a loading dialog was never shown.
        if (mDiaLog == null) {
            return;
        }

        if (mDiaLog.isShowing()) {
            mDiaLog.dismiss();
        }
    }

    /**
     * The return type is inferred from the assignment, so callers need no cast; a mismatched view
     * type fails with ClassCastException at that assignment.
     */
    protected <VT extends View> VT getViewById(@IdRes int id) {
        return findViewById(id);
    }
}
