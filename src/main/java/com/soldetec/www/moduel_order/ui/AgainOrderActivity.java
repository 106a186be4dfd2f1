/*
 * Runs the confirm-order screen for buying a course again. It reads the course extras from the
 * launching Intent and asks AgainOrderPresenter for the order data, which comes back through
 * setDownOrderData. It then shows the price, the choice to buy replays, coupons, seller and
 * delivery or pick-up address, and submits the order through setIsBuyBack. The fields
 * downOrderData, currentPrice, discount and is_buy_back hold the pricing state that the click
 * handlers and presenter callbacks share. The replay buttons and the submit button read
 * downOrderData, so they depend on setDownOrderData having run first. The screen closes when a
 * PAY_FINISH event arrives on RxBus.
 */
package com.soldetec.www.moduel_order.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldetec.www.moduel_order.R;
import com.soldetec.www.moduel_order.bean.BuyBackBean;
import com.soldetec.www.moduel_order.bean.DownOrderData;
import com.soldetec.www.moduel_order.mvp.contranct.AgainOrderContract;
import com.soldetec.www.moduel_order.mvp.presenter.AgainOrderPresenter;
import com.soldetec.www.moduel_order.view.SellerPickDialog;
import com.scwang.smartrefresh.header.utils.DensityUtil;
import com.wb.baselib.adapter.CommonRecyclerAdapter;
import com.wb.baselib.adapter.ConfirmOrderCouponAdapter;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.AddressBean;
import com.wb.baselib.bean.AddressPickUpBean;
import com.wb.baselib.bean.CouponBean;
import com.wb.baselib.bean.CouponInfoBean;
import com.wb.baselib.bean.SellerBean;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.image.GlideManager;
import com.wb.baselib.utils.PriceUtil;
import com.wb.baselib.utils.PriceUtils;
import com.wb.baselib.utils.StringUtils;
import com.wb.baselib.utils.UIUtil;
import com.wb.baselib.view.MultipleStatusView;
import com.wb.baselib.view.SelectCouponDialog;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxLoginBean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the view side of AgainOrderContract: the presenter drives loading, coupons, address
 * and seller by calling the public methods below, and the click handlers forward user actions back
 * to the presenter.
 */
public class AgainOrderActivity extends MvpActivity<AgainOrderPresenter> implements AgainOrderContract.AgainOrderView {
    private ImageView course_icon;
    private TextView title_tv;
    private TextView price_description2;
    private TextView teacher_name_tv;
    private TextView price_tv, shpo_price_tv;
    private TextView sj_price_tv;
    private TopBarView topBarView;
    private RelativeLayout rl_replay_buy;
    private TextView chapter_describes;
    private TextView price_description;
    private TextView buy_replays;
    private TextView no_buy_replays;
    private TextView post_order_tv;
    private TextView mCouponSizeTxt;
    private TextView mCouponPriceTxt;
    private ImageView mSelectCouponImg;
    private RelativeLayout addressRl;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mAddressDetailTv;
    private TextView mNewAddressTv;
    private RecyclerView rvCouponList;
    private ConfirmOrderCouponAdapter couponAdapter;
    private SelectCouponDialog selectCouponDialog;
    /**
     * Coupon discount in the same integer price units as the order price; originalPrice subtracts
     * it from the displayed payable amount, and hideCouponDiscount resets it to 0.
     */
    private int discount;//优惠金额
    private TextView selectSellerTv;
    private RelativeLayout sellerRl;

    private LinearLayout llAddressManage;
    private LinearLayout llAddressType;
    private FrameLayout llAddressTypeOne;
    private TextView tvAddressTypeOne;
    private TextView tvAddressTypeTwo;
    private FrameLayout llAddressTypeTwo;
    private RelativeLayout rlAddressLayout;
    private TextView tvPickUpName;
    private TextView tvPickUpPhone;
    private TextView tvPickUpRough;
    private TextView tvPickUpDetail;
    private MultipleStatusView multiplestatusview;
    private String shop_id;
    private String courseImg;
    private String teacherName;
    private String price;
    private String courseName;
    private String type;
    /**
     * Filled only by setDownOrderData; the replay buttons and the submit button dereference it
     * directly.
     */
    private DownOrderData downOrderData;


    /**
     * Has three states: null means no replay choice yet, and submit refuses to proceed while it is
     * null. setDownOrderData sets it to false only when there is no replay to buy.
     */
    private Boolean is_buy_back;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle bundle) {
        // The layout must be inflated before initView looks up any view, otherwise every
        // getViewById would find nothing.
        setContentView(R.layout.order_againorder_layout);
        // Any of these five extras may be absent; the check below decides between the error state
        // and the network request.
        shop_id = getIntent().getStringExtra("shop_id");
        courseImg = getIntent().getStringExtra("courseImg");
        teacherName = getIntent().getStringExtra("teacherName");
        price = getIntent().getStringExtra("price");
        courseName = getIntent().getStringExtra("courseName");
        initView();

        //支付成功关闭页面
        RxBus.getIntanceBus().registerRxBus(this, RxLoginBean.class, bean -> {
            if (bean.getLoginType() == RxLoginBean.PAY_FINISH) {
                finish();
            }
        });
        teacher_name_tv.setText("主讲人：" + teacherName);
        title_tv.setText(courseName);
        GlideManager.getInstance().setRoundPhoto(course_icon, R.drawable.course, this, courseImg, 5);
        // If any extra is missing, the page shows its error state and no request is made.
        // Otherwise the loading state stays visible until the presenter calls setDownOrderData or
        // one of the show* state methods.
        if (shop_id == null || courseImg == null || teacherName == null || price == null || courseName == null) {
            multiplestatusview.showError();
            return;
        } else {
            multiplestatusview.showLoading();
            mPresenter.getDownOrderData(shop_id);
        }
    }

    /**
     * Binds every view field and wires the inline coupon list; it must run before setListener or
     * any presenter callback touches these fields.
     */
    private void initView() {
        multiplestatusview = getViewById(R.id.multiplestatusview);
        shpo_price_tv = getViewById(R.id.shpo_price_tv);
        sj_price_tv = getViewById(R.id.sj_price_tv);
        post_order_tv = getViewById(R.id.post_order_tv);
        price_tv = getViewById(R.id.price_tv);
        teacher_name_tv = getViewById(R.id.teacher_name_tv);
        title_tv = getViewById(R.id.title_tv);
        price_description2 = getViewById(R.id.price_description2);
        course_icon = getViewById(R.id.course_icon);
        topBarView = getViewById(R.id.again_tb);
        mCouponSizeTxt = getViewById(R.id.coupon_size_txt);
        mCouponPriceTxt = getViewById(R.id.coupon_price_txt);
        mSelectCouponImg = getViewById(R.id.coupon_select_img);
        rl_replay_buy = getViewById(R.id.rl_replay_buy);
        chapter_describes = getViewById(R.id.chapter_describes);
        price_description = getViewById(R.id.price_description);
        buy_replays = getViewById(R.id.buy_replays);
        no_buy_replays = getViewById(R.id.no_buy_replays);
        addressRl = getViewById(R.id.rl_address);
        mNameTv = getViewById(R.id.tv_name);
        mPhoneTv = getViewById(R.id.tv_phone);
        mAddressDetailTv = getViewById(R.id.tv_address_detail);
        mNewAddressTv = getViewById(R.id.tv_new_address);
        sellerRl = getViewById(R.id.seller_rl);
        selectSellerTv = getViewById(R.id.tv_select_seller);

        llAddressManage = getViewById(R.id.ll_address_manage_layout);
        llAddressType = getViewById(R.id.ll_address_type_layout);
        llAddressTypeOne = getViewById(R.id.ll_address_type_one);
        tvAddressTypeOne = getViewById(R.id.tv_address_type_one);
        tvAddressTypeTwo = getViewById(R.id.tv_address_type_two);
        llAddressTypeTwo = getViewById(R.id.ll_address_type_two);
        rlAddressLayout = getViewById(R.id.rl_pick_up_address);
        tvPickUpName = getViewById(R.id.tv_pick_up_name);
        tvPickUpPhone = getViewById(R.id.tv_pick_up_phone);
        tvPickUpRough = getViewById(R.id.tv_pick_up_address_rough);
        tvPickUpDetail = getViewById(R.id.tv_pick_up_address_detail);

        rvCouponList = getViewById(R.id.rv_coupon_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvCouponList.setLayoutManager(layoutManager);
        couponAdapter = new ConfirmOrderCouponAdapter(this);
        couponAdapter.setCouponClickListener(new ConfirmOrderCouponAdapter.OnCouponItemClickListener() {
            @Override
            public void onItemClick(CouponBean couponBean, int position, int clickType) {
                //2：领取优惠券
                if (clickType == 2) {
                    mPresenter.collectCoupon(position, couponBean.getId());
                } else {
                    couponAdapter.setCurrentSelectToId(couponBean.getCoupon_user_id());
                }
            }

            @Override
            public void onCurrentSelect(CouponBean couponBean) {
                //1：可使用的优惠券
                if (couponBean.getStatus() == 1) {
                    mPresenter.handleSelectCoupon(couponBean);
                }
            }
        });
        rvCouponList.setAdapter(couponAdapter);
    }

    @Override
    protected void setListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String tag) {
                if (action == TopBarView.ACTION_LEFT) {
                    finish();
                }
            }
        });
        post_order_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting is blocked until a replay choice exists; downOrderData supplies the
                // order number, so it must already be loaded.
                if (is_buy_back == null) {
                    showShortToast("请先选择是否购买回放");
                    return;
                }
                // Buying the replay sends "0" and declining sends "1", together with the order
                // number and shop_id.
                if (is_buy_back) {
                    mPresenter.setIsBuyBack(downOrderData.getOrder_number(), "0", shop_id);
                } else {
                    mPresenter.setIsBuyBack(downOrderData.getOrder_number(), "1", shop_id);
                }
            }
        });
        buy_replays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                no_buy_replays.setSelected(false);
                buy_replays.setSelected(true);
                is_buy_back = true;

                // With is_chapter_buy equal to 1, choosing replays shows order price plus replay
                // price, e.g. 5000 + 2000 = 7000. Otherwise the order price is shown as it is.
                if (downOrderData.getIs_chapter_buy() == 1) {
                    originalPrice(addPrice());

                } else {
                    originalPrice(downOrderData.getOrder_price());
                }
            }
        });

        no_buy_replays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                no_buy_replays.setSelected(true);
                buy_replays.setSelected(false);
                is_buy_back = false;
                // The mirror of the buy button: with is_chapter_buy equal to 1 the plain order
                // price is shown, otherwise the replay price is taken off, e.g. 5000 - 2000 =
                // 3000.
                if (downOrderData.getIs_chapter_buy() == 1) {
                    originalPrice(downOrderData.getOrder_price());
                } else {
                    originalPrice(reducedPrice());
                }
            }
        });

        mSelectCouponImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.showCouponDialog();
            }
        });
        selectSellerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showSellerDialog();
            }
        });
        // Tab one is home delivery (address row shown) and tab two is pick-up; both go through
        // onChangeAddressShow, which also tells the presenter the delivery type.
        tvAddressTypeOne.setOnClickListener(view -> {
            onChangeAddressShow(false);
        });
        tvAddressTypeTwo.setOnClickListener(view -> {
            onChangeAddressShow(true);
        });
        // Opens the address screen for a result under REQ_SELECT_ADDRESS; the picked address comes
        // back in onActivityResult.
        addressRl.setOnClickListener(view -> {
            ARouter.getInstance().build("/public/address")
                    .withString("select_address", "anyString")
                    .navigation(this, REQ_SELECT_ADDRESS);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the PAY_FINISH handler from calling finish on an already destroyed
        // activity.
        RxBus.getIntanceBus().unSubscribe(this);
    }

    @Override
    public void showLoadView() {
        multiplestatusview.showLoading();

    }

    @Override
    public void NoNetWork() {
        multiplestatusview.showNoNetwork();

    }

    @Override
    public void showNoData() {
        multiplestatusview.showEmpty();

    }

    @Override
    public void showErrorData() {
        multiplestatusview.showError();

    }

    @Override
    protected AgainOrderPresenter onCreatePresenter() {
        return new AgainOrderPresenter(this);
    }

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showLoadV(String loadTxt) {
        showLoadDiaLog(loadTxt);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    //显示数据
    @SuppressLint("SetTextI18n")
    @Override
    public void setDownOrderData(DownOrderData downOrderData) {
        this.downOrderData = downOrderData;
        chapter_describes.setText("直播价格：¥" + (float) downOrderData.getChapter_price() / 100 + "元/节" + "\n" +
                "回放价格：¥" + (float) downOrderData.getBack_price() / 100 + "元/节" + "\n" +
                "直播剩余：" + downOrderData.getPlay_num() + "节" + "\n" +
                "回放剩余：" + downOrderData.getBack_num() + "节" + "\n" +
                "总价=直播总价+回放总价");
        // With no replay price, the replay choice is hidden and is_buy_back is forced to false, so
        // the user can submit at once. Otherwise the choice stays unset and the plain order price
        // is shown until a button is pressed.
        if (downOrderData.getBack_play_price() == 0) {
            rl_replay_buy.setVisibility(View.GONE);
            is_buy_back = false;
            originalPrice(downOrderData.getOrder_price());
        } else {
            rl_replay_buy.setVisibility(View.VISIBLE);
            price_description.setText("本课含已结束课程回放,价值:¥" + downOrderData.getBack_play_price() / 100);
            price_description2.setText("是否购买回放？");
            if (downOrderData.getIs_chapter_buy() == 1) {
                originalPrice(downOrderData.getOrder_price());
            } else {
                originalPrice(downOrderData.getOrder_price());
            }
        }
        // Orders that need an address start on the delivery tab with the empty-address placeholder
        // until the presenter calls showAddress.
        if (downOrderData.needAddress()) {
            onChangeAddressShow(false);
            llAddressManage.setVisibility(View.VISIBLE);
            addressRl.setEnabled(true);
            showEmptyAddress(true);
        } else {
            llAddressManage.setVisibility(View.GONE);
        }
        // Content is revealed only after all prices and sections are filled, replacing the loading
        // view.
        multiplestatusview.showContent();
    }

    /**
     * Last price passed to originalPrice, before the coupon discount; coupon changes re-render
     * from it so the base price is not lost.
     */
    private int currentPrice;

    /**
     * Shows the undiscounted price in two views and the payable amount in a third. For example,
     * price 5000 with discount 800 shows 5000 twice and 4200 as payable.
     */
    private void originalPrice(int price) {
        currentPrice = price;
        String priceStr = PriceUtils.getInstance().getStringPrice(price);
        sj_price_tv.setText(PriceUtils.getInstance().getStringPrice((price - discount)));
        shpo_price_tv.setText(priceStr);
        price_tv.setText(priceStr);
    }

    //订单价格减去回放价格
    private int reducedPrice() {
        return (int) (downOrderData.getOrder_price() - downOrderData.getBack_play_price());
    }

    //订单价格加上回放价格
    private int addPrice() {
        return (int) (downOrderData.getOrder_price() + downOrderData.getBack_play_price());
    }

    @Override
    public void setSuccess(BuyBackBean data, int paySort) {
        //待支付跳转支付页面
        if ("1".equals(data.getPay_states())) {
            Intent intent = new Intent(this, PayOrderActivity.class);
            intent.putExtra("orderNum", data.getOrder_number());
            intent.putExtra("orderPrice", "" + (Integer.parseInt(data.getOrder_price())) / 100f);
            intent.putExtra("wxNativeOrThird", data.getWxNativeOrThird());
            intent.putExtra("aliNativeOrThird", data.getAliNativeOrThird());
            intent.putExtra("paySort", paySort);
            startActivity(intent);

        }
        //已支付
        else if ("7".equals(data.getPay_states())) {
            RxBus.getIntanceBus().post(new RxLoginBean(901));
        }

    }

    @Override
    public void orderSuccess() {
        // Posts the same code-901 event as the paid branch of setSuccess, then closes the screen.
        RxBus.getIntanceBus().post(new RxLoginBean(901));
        finish();
    }

    @Override
    public void showCouponInfo(int size, int price, CouponInfoBean couponInfoBean, int selectId) {
        if (couponInfoBean != null) {
            List<CouponBean> couponBeanList = new ArrayList<>();
            List<CouponBean> couponBeanList1 = couponInfoBean.getIs_can__use();
            if (couponBeanList1 != null && couponBeanList1.size() > 0) {
                for (CouponBean couponBean : couponBeanList1) {
                    couponBean.setStatus(1);
                }
                couponBeanList.addAll(couponBeanList1);
            }
            List<CouponBean> couponBeanList2 = couponInfoBean.getWaiting_get();
            if (couponBeanList2 != null && couponBeanList2.size() > 0) {
                for (CouponBean couponBean : couponBeanList2) {
                    couponBean.setStatus(2);
                }
                couponBeanList.addAll(couponBeanList2);
            }
            // Sorts in descending order of getAccount, using only the sign of the difference;
            // accounts 300 and 500 end up with 500 first, and equal values keep their relative
            // order because Collections.sort is stable.
            Collections.sort(couponBeanList, new Comparator<CouponBean>() {
                @Override
                public int compare(CouponBean o1, CouponBean o2) {
                    if (o1.getAccount() - o2.getAccount() < 0) {
                        return 1;
                    } else if (o1.getAccount() - o2.getAccount() > 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            couponAdapter.addAll(couponBeanList, true);
            // The selection is restored by id after the list is replaced, so the presenter's
            // current choice stays highlighted.
            couponAdapter.setCurrentSelectToId(selectId);
            // An empty merged list shows the grey no-coupon text; otherwise the list's margins are
            // set to 5dp at the sides and 20dp at the top.
            if (couponBeanList.size() <= 0) {
                mCouponPriceTxt.setVisibility(View.VISIBLE);
                mCouponPriceTxt.setTextColor(Color.parseColor("#9FA0A0"));
                mCouponPriceTxt.setText(R.string.order_no_usable_coupon);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvCouponList.getLayoutParams();
                int margin = DensityUtil.dp2px(5);
                layoutParams.setMargins(margin, DensityUtil.dp2px(20), margin, 0);
            }
        }

    }

    @Override
    public void showCouponSelectDialog(CouponInfoBean couponInfoBean) {
        // A new dialog is built on every call. A pick in it goes through handleSelectCoupon, the
        // same path as a pick in the inline list.
        selectCouponDialog = new SelectCouponDialog()
                .setCouponInfoBean(couponInfoBean)
                .setOnCouponSelectDialogListener(new SelectCouponDialog.OnCouponSelectDialogListener() {
                    @Override
                    public void onCouponItemSelected(CouponBean couponBean, int position) {
                        mPresenter.handleSelectCoupon(couponBean);
                    }
                });
        selectCouponDialog.show(getSupportFragmentManager(), "s");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showCouponDiscount(int discount) {
        // Saves the discount and re-renders from currentPrice, so the payable amount updates while
        // the undiscounted price stays as it was.
        mCouponPriceTxt.setVisibility(View.VISIBLE);
        mCouponPriceTxt.setTextColor(Color.parseColor("#D9001B"));
        mCouponPriceTxt.setText(getString(R.string.order_discount_format, PriceUtil.getCommonPrice(discount)));
        mCouponPriceTxt.setText("立减：¥"+PriceUtil.getCommonPrice(discount));
        this.discount = discount;
        originalPrice(currentPrice);
    }

    @Override
    public void hideCouponDiscount() {
        // Clearing the discount to 0 before re-rendering makes the payable amount equal the
        // undiscounted price again.
        mCouponPriceTxt.setVisibility(View.GONE);
        discount = 0;
        originalPrice(currentPrice);
    }

    @Override
    public void showAddress(@NonNull AddressBean addressBean) {
        // A hidden name view means the empty placeholder is showing, so the filled layout is
        // switched in before the text is set. The phone number is passed through
        // getEncryptPhoneNum before display.
        if (mNameTv.getVisibility() != View.VISIBLE) {
            showEmptyAddress(false);
        }
        addressRl.setEnabled(true);
        mNameTv.setText(addressBean.getUser_name());
        mPhoneTv.setText(StringUtils.getEncryptPhoneNum(addressBean.getMobile()));
        mAddressDetailTv.setText(addressBean.getFullAddress());
    }

    @Override
    public void showSellerDialog(List<SellerBean> sellerList, @NonNull SellerBean currentSelect) {
        SellerPickDialog sellerPickDialog = new SellerPickDialog(this);
        sellerPickDialog.setSeller(sellerList, currentSelect)
                .setOnSellerPickListener(new CommonRecyclerAdapter.OnItemClickListener<SellerBean>() {
                    @Override
                    public void onItemClick(int position, View view, SellerBean seller) {
                        mPresenter.handleSelectSeller(seller);
                        sellerPickDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showSeller(@NonNull SellerBean seller) {
        selectSellerTv.setText(seller.getName());
    }

    @Override
    public void showPickUpAddress(List<AddressPickUpBean> addrs) {
        // Only the first pick-up address is shown; a null or empty list leaves the previous texts
        // unchanged.
        if (addrs != null && addrs.size() > 0) {
            AddressPickUpBean addressPickUpBean = addrs.get(0);
            tvPickUpName.setText(addressPickUpBean.getName());
            tvPickUpPhone.setText(addressPickUpBean.getMobile());
            // The rough line joins province, city, region, SPACE_STRING and the detail address
            // into one string.
            tvPickUpRough.setText(MessageFormat.format("{0}{1}{2}{3}{4}", addressPickUpBean.getProvinceName(), addressPickUpBean.getCityName(), addressPickUpBean.getRegionName(), SPACE_STRING, addressPickUpBean.getAddress()));
            tvPickUpDetail.setText(addressPickUpBean.getAddress());
        }
    }

    /**
     * Filled-address views become INVISIBLE rather than GONE, so the row keeps its height. The
     * new-address prompt is GONE when an address is present.
     */
    public void showEmptyAddress(boolean isEmpty) {
        addressRl.setEnabled(true);
        mNameTv.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        mPhoneTv.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        mAddressDetailTv.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        mNewAddressTv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the address request is handled, and a missing "address" extra
        // is ignored.
        if (requestCode == REQ_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {
            AddressBean addressBean = data.getParcelableExtra("address");
            if (addressBean != null) {
                mPresenter.handleSelectAddress(addressBean);
            }
        }
    }

    /**
     * Keeps the two tabs' selected states opposite, resizes them, tells the presenter the delivery
     * type, and shows either the delivery row or the pick-up block.
     */
    private void onChangeAddressShow(boolean isPickUp) {
        tvAddressTypeOne.setSelected(!isPickUp);
        llAddressTypeOne.setSelected(!isPickUp);
        tvAddressTypeTwo.setSelected(isPickUp);
        llAddressTypeTwo.setSelected(isPickUp);
        onChangeTextViewHeight(isPickUp);
        mPresenter.setDeliveryType(isPickUp);
        addressRl.setVisibility(isPickUp ? View.GONE : View.VISIBLE);
        rlAddressLayout.setVisibility(isPickUp ? View.VISIBLE : View.GONE);
    }

    /**
     * The selected tab gets 16dp vertical padding and the other gets 9dp, so the active tab stands
     * taller.
     */
    private void onChangeTextViewHeight(boolean isPickUp) {
        TextView textView = isPickUp ? tvAddressTypeTwo : tvAddressTypeOne;
        TextView tv = isPickUp ? tvAddressTypeOne : tvAddressTypeTwo;
        textView.setPadding(0, UIUtil.dp(this, 16), 0, UIUtil.dp(this, 16));
        tv.setPadding(0, UIUtil.dp(this, 9), 0, UIUtil.dp(this, 9));
    }

    /**
     * The same request code must be used by the address launcher and the check in
     * onActivityResult.
     */
    private static final int REQ_SELECT_ADDRESS = 233;
    /**
     * Used as the separator between the region and the detail address in the pick-up rough line.
     */
    private static final String SPACE_STRING = "　　";
}
