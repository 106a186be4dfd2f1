/*
 * Shows one order's details and lets the user act on it. initView reads the order id from the
 * intent and asks OrderInfoPresenter for the order. SuccessOrderData first hides every optional
 * row and button, then turns them back on according to the pay-state code, so a reload does not
 * keep the previous state's buttons. The click handlers in setListener read the last loaded order
 * from orderInfoDatas and call the presenter to pay, refund, cancel a refund or post a comment.
 * finishComment and an RxBus event of type 909 both trigger a fresh fetch, and the subscription is
 * removed in onDestroy.
 */
package com.soldetec.www.moduel_order.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.soldetec.www.moduel_order.R;
import com.soldetec.www.moduel_order.adapter.CommentAdapter;
import com.soldetec.www.moduel_order.bean.OrderInfoBean;
import com.soldetec.www.moduel_order.bean.OrderInfoData;
import com.soldetec.www.moduel_order.mvp.contranct.OrderInfoContract;
import com.soldetec.www.moduel_order.mvp.presenter.OrderInfoPresenter;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.image.GlideManager;
import com.wb.baselib.utils.PriceUtil;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.MyRatingBar;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxLoginBean;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderInfoActivity extends MvpActivity<OrderInfoPresenter> implements OrderInfoContract.OrderInfoView {
    private MultipleStatusView multipleStatusView;
    private TopBarView topbarview;
    private String orderId;
    private ImageView course_img;
    private TextView order_time_tv;
    private TextView order_title;
    private TextView order_num_tv;
    private TextView order_creat_tv;
    private TextView jxpay_tv;
    private TextView order_yfk_desc_tv;
    private TextView pay_type;
    private ImageView iv_complete;
    private LinearLayout ll_comment;
    private ListView lv_comment;
    private RelativeLayout rl_action;
    private TextView tv_action;
    private TextView tv_refund;
    private TextView receiveNameTv;
    private TextView receivePhoneTv;
    private TextView receiveAddressTv;
    private LinearLayout couponDiscountLayout, llCommodityPrice;
    private TextView couponDiscountTv;
    private LinearLayout llRandomRelief;
    private RelativeLayout rlOrderUnpaid;
    private LinearLayout llOrderPersonalInfo;
    private TextView tvCommodityPrice, tvCouponDiscount;
    private TextView tvRandomRelief;
    private TextView tvOrderPrice;

    private TextView tvOrderStatus;
    private OrderInfoData orderInfoDatas;
    private Dialog dialog;
    /**
     * 星评--默认5--满分
     */
    private int currentPf = 5;
    /**
     * Payment-channel flags copied from each order response and passed unchanged to
     * PayOrderActivity when the user continues payment; they stay 0 until the first response
     * arrives.
     */
    private int wxNativeOrThird = 0;
    private int aliNativeOrThird = 0;
    /**
     * Read from the launching intent; when true, the order shows no course cover and a completed
     * order offers no refund button.
     */
    private boolean isChapterOrder;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.order_orderinfo_layout);
        // The same id is used for every fetch: the initial load, the RxBus refresh and the reload
        // after a comment.
        orderId = getIntent().getStringExtra("orderId");
        isChapterOrder = getIntent().getBooleanExtra("isChapterOrder", false);
        multipleStatusView = getViewById(R.id.multiplestatusview);
        topbarview = getViewById(R.id.topbarview);
        // The view ends in the loading state. SuccessOrderData is what switches it back to
        // content, while the other presenter callbacks switch it to empty, error or no-network.
        multipleStatusView.showContent();
        multipleStatusView.showLoading();

        course_img = getViewById(R.id.course_img);
        order_time_tv = getViewById(R.id.order_time_tv);
        order_title = getViewById(R.id.order_title);
        order_num_tv = getViewById(R.id.order_num_tv);
        order_creat_tv = getViewById(R.id.order_created_tv);
        jxpay_tv = getViewById(R.id.jxpay_tv);
        order_yfk_desc_tv = getViewById(R.id.order_yfk_desc_tv);
        pay_type = getViewById(R.id.pay_type);
        iv_complete = getViewById(R.id.iv_complete);
        ll_comment = getViewById(R.id.ll_comment);
        lv_comment = getViewById(R.id.lv_comemnt);
        rl_action = getViewById(R.id.rl_action);
        tv_action = getViewById(R.id.tv_action);
        tv_refund = getViewById(R.id.tv_refund);
        receiveNameTv = getViewById(R.id.tv_receive_name);
        receivePhoneTv = getViewById(R.id.tv_receive_phone);
        receiveAddressTv = getViewById(R.id.tv_receive_address);
        couponDiscountLayout = getViewById(R.id.ll_coupon_discount);
        couponDiscountTv = getViewById(R.id.tv_coupon_discount);
        llCommodityPrice = getViewById(R.id.ll_commodity_price);
        llRandomRelief = getViewById(R.id.ll_random_relief);
        rlOrderUnpaid = getViewById(R.id.rl_order_unpaid_layout);
        llOrderPersonalInfo = getViewById(R.id.ll_order_personal_info_layout);
        tvCommodityPrice = getViewById(R.id.tv_commodity_price);
        tvCouponDiscount = getViewById(R.id.tv_coupon_discount);
        tvRandomRelief = getViewById(R.id.tv_random_relief);
        tvOrderPrice = getViewById(R.id.tv_order_price);
        tvOrderStatus = getViewById(R.id.tv_order_status);
        // First fetch; the result arrives in SuccessOrderData or in one of the status callbacks
        // further down.
        mPresenter.getOrderInfo(orderId);

        // 909: 支付完成后刷新订单
        RxBus.getIntanceBus().registerRxBus(this, RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean rxLoginBean) throws Exception {
                // Events of this bean class with any other login type are ignored.
                if (rxLoginBean.getLoginType()==909){
                    Log.e("info: ","909");
                    mPresenter.getOrderInfo(orderId);
                }
            }
        });


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the subscription registered in initView, so later 909 events no longer reach this
        // finished activity.
        RxBus.getIntanceBus().unSubscribe(this);
    }

    @Override
    protected OrderInfoPresenter onCreatePresenter() {
        return new OrderInfoPresenter(this);
    }

    @Override
    public void SuccessOrderData(OrderInfoBean orderBean) {
        // The same info object is also kept in orderInfoDatas, because the show* helpers and the
        // click listeners read the field rather than this local.
        OrderInfoData orderInfoData = orderBean.getInfo();
        orderInfoDatas = orderBean.getInfo();
        wxNativeOrThird = orderBean.getWxNativeOrThird();
        aliNativeOrThird = orderBean.getAliNativeOrThird();
        // created_at holds seconds, and appending "000" turns it into milliseconds as text before
        // parsing; for example "1500" becomes "1500000".
        order_creat_tv.setText(getStrTime(orderInfoData.getCreated_at() + "000"));
        order_title.setText(orderInfoData.getShop_name());
        order_num_tv.setText(orderInfoData.getOrder_number());
        order_time_tv.setText(orderInfoData.getPrompt());

        // Hide every state-dependent view first; the switch below turns on only what the current
        // pay state needs.
        order_time_tv.setVisibility(View.GONE);
        tvOrderStatus.setVisibility(View.VISIBLE);

        iv_complete.setVisibility(View.GONE);
        ll_comment.setVisibility(View.GONE);
        rl_action.setVisibility(View.GONE);
        tv_refund.setVisibility(View.GONE);
        tv_action.setVisibility(View.GONE);
        jxpay_tv.setVisibility(View.GONE);
        couponDiscountLayout.setVisibility(View.GONE);
        llRandomRelief.setVisibility(View.GONE);
        int payStatus = orderInfoData.getPay_states();
        String str = "";
        // Pay type 1 is labelled WeChat Pay, 2 is labelled Alipay, and any other value is labelled
        // generic online payment.
        if (1 == orderInfoData.getPay_type()) {
            pay_type.setText("微信支付");
        } else if (2 == orderInfoData.getPay_type()) {
            pay_type.setText("支付宝支付");
        } else {
            pay_type.setText("在线支付");
        }
        // The status colour is reset on each load, because only the unpaid state turns it red.
        tvOrderStatus.setTextColor(ContextCompat.getColor(this, R.color.main_text_content));
        // Pay-state codes handled here are 1 unpaid, 2 paid, 3 timed out, 4 deleted, 5 refund
        // pending, 6 refunded, 7 completed and 8 cancelled. str becomes the amount label, which
        // reads as already paid only for state 7.
        switch (payStatus) {
            case 1://待付款
                tvOrderStatus.setText("待支付");
                tvOrderStatus.setTextColor(ContextCompat.getColor(this, R.color.main_text_color_red));
                // An unpaid order shows the prompt text and the continue-payment button jxpay_tv,
                // while the generic action button stays hidden.
                order_time_tv.setVisibility(View.VISIBLE);
                rl_action.setVisibility(View.VISIBLE);
                tv_action.setVisibility(View.GONE);
                jxpay_tv.setVisibility(View.VISIBLE);
                str = "应付款：";
                break;
            case 7://完成
                iv_complete.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("已完成");
                rl_action.setVisibility(View.VISIBLE);

                tv_action.setVisibility(View.VISIBLE);
                tv_action.setText("评价");
                // Chapter orders never get the refund button, so only non-chapter orders can
                // request a refund from here.
                if (!isChapterOrder) {
                    tv_refund.setVisibility(View.VISIBLE);
                    tv_refund.setText("退课");
                }
                str = "已付款：";
                break;
            case 6:
                tvOrderStatus.setText("已退课");
                str = "应付款：";
                break;
            case 4:
                tvOrderStatus.setText("已删除");
                str = "应付款：";
                break;
            case 3:
                tvOrderStatus.setText("已超时");
                str = "应付款：";
                break;
            case 5:
                // While a refund is pending, tv_action becomes the cancel-refund button handled in
                // setListener.
                rl_action.setVisibility(View.VISIBLE);
                tv_action.setVisibility(View.VISIBLE);
                tv_action.setText("取消退课");
                tvOrderStatus.setText("退课中");
                str = "应付款：";
                break;
            case 8:
                tvOrderStatus.setText("已取消");
                str = "应付款：";
                break;
            case 2:
                tvOrderStatus.setText("已支付");
                str = "应付款：";
                break;
            default:
                str = "应付款：";
                break;
        }
        // Existing comments are listed only for completed, refunded or refund-pending orders, and
        // only when the list is non-null and non-empty.
        if (payStatus == 7 || payStatus == 6 || payStatus == 5) {
            if (orderInfoData.getComment() != null && orderInfoData.getComment().size() > 0) {
                ll_comment.setVisibility(View.VISIBLE);
                lv_comment.setAdapter(new CommentAdapter(orderInfoData.getComment(), this));
            }
        }
        order_yfk_desc_tv.setText(str);
        // Chapter orders have no cover image; every other order loads its course cover through
        // GlideManager.
        if (!isChapterOrder) {
            course_img.setVisibility(View.VISIBLE);
            GlideManager.getInstance().setRoundPhoto(course_img, R.drawable.course, this, orderInfoData.getCourse_cover(), 5);
        } else {
            course_img.setVisibility(View.GONE);
        }
        // The price helpers below read orderInfoDatas, which was assigned at the top of this
        // method.
        tvCommodityPrice.setText(orderInfoData.getSunPrice());
        showCouponDiscount();
        showRandomRelief();
        showOrderStatus();
        multipleStatusView.showContent();
        // The receiver block is shown only for orders that carry an address; nothing in this class
        // hides it again.
        if (null != orderInfoData.getAddress()) {
            showAddressInfo(orderInfoData.getAddress());
        }
    }

    /**
     * 显示地址信息
     *
     * @param addressBean 地址实体
     */
    private void showAddressInfo(AddressBean addressBean) {
        receiveNameTv.setText("收货人：" + addressBean.getUser_name());
        receivePhoneTv.setText("收货电话：" + addressBean.getMobile());
        receiveAddressTv.setText("收货地址：" + addressBean.getAddress());
        llOrderPersonalInfo.setVisibility(View.VISIBLE);
    }

    /**
     * 折扣信息
     */
    private void showCouponDiscount() {
        // Any non-zero coupon amount shows the discount row, with a minus sign in front of the
        // PriceUtil-formatted amount.
        if (orderInfoDatas.getAccount() != 0) {
            couponDiscountLayout.setVisibility(View.VISIBLE);
            couponDiscountTv.setText("-" + PriceUtil.getCommonPrice(orderInfoDatas.getAccount()));
        }
    }

    /**
     * 随机立减信息
     */
    private void showRandomRelief() {
        // Unlike the coupon check, only a strictly positive deduction shows the random-discount
        // row.
        if (orderInfoDatas.getDeductionAmount() > 0) {
            llRandomRelief.setVisibility(View.VISIBLE);
            tvRandomRelief.setText("-" + PriceUtil.getCommonPrice(orderInfoDatas.getDeductionAmount()));
        }
    }

    /**
     * 展示订单价格
     */
    private void showOrderStatus() {
        // A free order shows the free label in content colour. Otherwise the order_price value is
        // appended as is after the yuan sign, without PriceUtil formatting.
        if (orderInfoDatas.showPriceFree()) {
            tvOrderPrice.setText("免费");
            tvOrderPrice.setTextColor(ContextCompat.getColor(this, R.color.main_text_content));
        } else {
            tvOrderPrice.setText("￥" + orderInfoDatas.getOrder_price());
        }
    }

    @Override
    public void finishComment() {
        // Reload first so the new comment appears in the list, then close the comment dialog if it
        // is still open.
        mPresenter.getOrderInfo(orderId);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void setListener() {
        topbarview.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == TopBarView.ACTION_LEFT) {
                    finish();
                }
            }
        });
        // Continue payment by passing the order number, price, pay type and both channel flags to
        // PayOrderActivity. This screen refreshes only when a 909 RxBus event arrives.
        jxpay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OrderInfoActivity.this, PayOrderActivity.class);
                i.putExtra("orderNum", orderInfoDatas.getOrder_number());
                i.putExtra("orderPrice", orderInfoDatas.getOrder_price());
                i.putExtra("PayType", orderInfoDatas.getPay_type());
                i.putExtra("wxNativeOrThird", wxNativeOrThird);
                i.putExtra("aliNativeOrThird", aliNativeOrThird);
                startActivity(i);
            }
        });
        tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch asks for confirmation first. Confirming calls the presenter, and the
                // second button only dismisses the loading dialog.
                if (orderInfoDatas.getPay_states() == 1) {//待付款，取消订单
                    StyledDialog.buildIosAlert("", "确定取消订单?", new MyDialogListener() {
                        @Override
                        public void onFirst() {
                            mPresenter.cancelOrder(orderInfoDatas.getOrder_id());
                        }

                        @Override
                        public void onSecond() {
                            StyledDialog.dismissLoading();
                        }
                    }).show();
                } else if (orderInfoDatas.getPay_states() == 7) {//退课
                    StyledDialog.buildIosAlert("", "确定申请退课?", new MyDialogListener() {
                        @Override
                        public void onFirst() {
                            mPresenter.refund(orderInfoDatas.getOrder_id());
                        }

                        @Override
                        public void onSecond() {
                            StyledDialog.dismissLoading();
                        }
                    }).show();
                }
            }
        });
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A completed order opens the comment dialog; a pending refund is cancelled
                // straight away, with no confirmation.
                if (orderInfoDatas.getPay_states() == 7) {//已完结,评论
                    userComment(orderInfoDatas);
                } else if (orderInfoDatas.getPay_states() == 5) {//取消退课
                    mPresenter.rebackCourse(orderInfoDatas.getOrder_id());
                }
            }
        });

    }

    @Override
    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    @Override
    public void NoNetWork() {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        multipleStatusView.showEmpty();
    }

    /**
     * Builds the comment dialog from common_comment_layout and stores it in dialog so
     * finishComment can close it. It then posts through the presenter, using the rating held in
     * currentPf.
     */
    private void userComment(OrderInfoData shoperInfo) {
        //评论页面
        View view = LayoutInflater.from(this).inflate(R.layout.common_comment_layout, null);
        MyRatingBar ratingBar = view.findViewById(R.id.mRatingBar);
        EditText comment_context_ed = view.findViewById(R.id.comment_context_ed);
        TextView postCommentTv = view.findViewById(R.id.post_comment_tv);
        ImageView cancelImg = view.findViewById(R.id.cancel_img);
        TextView tv_length = view.findViewById(R.id.tv_length);
        ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float rating is truncated to an int; for example, 4.5 becomes 4.
                currentPf = (int) RatingCount;
            }
        });
        // Reset to full marks each time the dialog opens, so a rating from an earlier dialog does
        // not carry over.
        currentPf = 5;
        dialog = StyledDialog.buildCustom(view, Gravity.CENTER).show();

        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog == null) return;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        comment_context_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable enditable) {
                // This only shows the current length against 200, for example "37/200"; the
                // listener does not stop input beyond that.
                int i = enditable.toString().length();
                tv_length.setText(i + "/200");
            }
        });
        postCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentStr = comment_context_ed.getText().toString();
                // Only empty text is rejected; text made only of spaces is still posted.
                if (commentStr == null || commentStr.equals("")) {
                    showToastMsg("请输入评价内容！");
                    return;
                }
                // The rating is sent as a string such as "5", together with the shop id and
                // periods id of the order.
                mPresenter.postComment(shoperInfo.getShop_id(), commentStr, "" + currentPf, shoperInfo.getPeriodsId());
            }
        });
    }

    /**
     * 获取页面失败回调
     */
    @Override
    public void showErrorData() {
        multipleStatusView.showError();
    }

    @Override
    public void showToastMsg(String msg) {
        showLongToast(msg);
    }

    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    //毫秒时间戳转日期字符串
    public String getStrTime(String cc_time) {
        // cc_time must be a decimal millisecond string, or Long.valueOf throws
        // NumberFormatException. The date is formatted in the device's default time zone.
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");

         re_StrTime = sdf.format(new Date(Long.valueOf(cc_time)));
        return  re_StrTime;
    }
}
