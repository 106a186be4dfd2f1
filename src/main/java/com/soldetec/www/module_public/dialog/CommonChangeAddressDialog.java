/*
 * A modal dialog showing a title, an optional message, receiver, phone and address lines, a
 * change-address link and up to two buttons. The constructor inflates a fixed layout and binds
 * every view before any setter runs, so setters can be chained right after construction. A click
 * on the positive button, the negative button or the change-address link goes to its registered
 * listener if one is set; otherwise it just dismisses the dialog. The two button-text setters each
 * check the other's stored text, so the divider between the buttons is made visible by whichever
 * of them runs second. show() then sizes the window to 80 percent of the screen width.
 */
package com.soldetec.www.module_public.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.soldetec.www.module_public.R;
import com.wb.baselib.utils.StringUtils;

/**
 * 描述：公共的并要求带选择地址的dialog
 */
public class CommonChangeAddressDialog extends Dialog {
    private LinearLayout mContainerLayout;
    private TextView mTitleTxt;
    private TextView mNegativeTxt;
    private TextView mPositiveTxt;
    private View mDividerView;
    private TextView mContentTxt;

    private String mContent;
    private String mTitle;
    /**
     * mNegative and mPositive are kept so each button setter can see whether the other button
     * already has text before showing the divider.
     */
    private String mNegative;
    private String mPositive;

    private OnPositiveClickListener mPositiveListener;
    private OnNegativeClickListener mNegativeListener;
    private OnChangeAddressClickListener mOnChangeAddressClickListener;

    private TextView mReceiverTv; // 收货人
    private TextView mPhoneTv; // 联系方式
    private TextView mAddressTv; // 收获地址
    private TextView mChangeAddressTv; // 更改地址

    /**
     * Combines both button callbacks so that one object passed to setOnClickListener serves both
     * buttons.
     */
    public interface OnClickListener extends OnNegativeClickListener, OnPositiveClickListener {
    }

    public interface OnPositiveClickListener {
        void positiveClick();
    }

    public interface OnNegativeClickListener {
        void negativeClick();
    }

    /**
     * 描述：更改地址接口
     */
    public interface OnChangeAddressClickListener {
        void changeAddressClick();
    }

    /**
     * When a listener is registered, the dialog is not dismissed here; the listener must call
     * dismiss() itself if the dialog should close.
     */
    private View.OnClickListener mPositiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPositiveListener != null) {
                mPositiveListener.positiveClick();
            } else {
                dismiss();
            }
        }
    };

    private View.OnClickListener mNegativeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mNegativeListener != null) {
                mNegativeListener.negativeClick();
            } else {
                dismiss();
            }
        }
    };

    /**
     * Same fallback as the buttons: with no change-address listener, tapping the link just closes
     * the dialog.
     */
    private View.OnClickListener mChangeAddressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnChangeAddressClickListener != null) {
                mOnChangeAddressClickListener.changeAddressClick();
            } else {
                dismiss();
            }
        }
    };

    public CommonChangeAddressDialog(Context context) {
        // Uses the module's PublicDialog style as the default theme.
        this(context, R.style.PublicDialog);
    }

    public CommonChangeAddressDialog(Context context, int theme) {
        super(context, theme);
        // 加载自定义的布局
        setContentView(R.layout.public_change_address_dialog);
        mNegativeTxt = findViewById(R.id.negative_txt);
        mPositiveTxt = findViewById(R.id.positive_txt);
        mTitleTxt = findViewById(R.id.tv_title);
        mDividerView = findViewById(R.id.divider_view);
        mContentTxt = findViewById(R.id.content_txt);
        mContainerLayout = findViewById(R.id.container_layout);
        // Click handlers are attached once here and only forward to the listener fields, so
        // listeners can be set or replaced at any time, before or after show().
        mPositiveTxt.setOnClickListener(mPositiveClickListener);
        mNegativeTxt.setOnClickListener(mNegativeClickListener);

        // 地址
        mReceiverTv = findViewById(R.id.tv_receiver);
        mPhoneTv = findViewById(R.id.tv_phone);
        mAddressTv = findViewById(R.id.tv_address);
        mChangeAddressTv = findViewById(R.id.tv_change_address);
        mChangeAddressTv.setOnClickListener(mChangeAddressClickListener);
    }

    /**
     * 描述：设置自定义布局到内容结构中
     */
    public CommonChangeAddressDialog setCustomView(@LayoutRes int layoutResID) {
        // Inflates with a null parent, so the layout params come from the other overload rather
        // than from the XML root.
        return setCustomView(View.inflate(getContext(), layoutResID, null));
    }

    public CommonChangeAddressDialog setCustomView(View customView) {
        // 设置自定义布局参数
        LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inserts at index 1, right after the container's first child, so the container must
        // already hold at least one child or addView throws. A second call puts the newer view at
        // index 1 and pushes the earlier one to index 2.
        mContainerLayout.addView(customView, 1, contentViewParams);
        return this;
    }

    /**
     * 描述：设置文本内容
     */
    public CommonChangeAddressDialog setContentTxt(@StringRes int strRes) {
        return setContentTxt(getContext().getString(strRes));
    }

    public CommonChangeAddressDialog setContentTxt(String content) {
        mContent = content;
        // Forces the message view visible whenever text is set, including empty text.
        mContentTxt.setVisibility(View.VISIBLE);
        mContentTxt.setText(mContent);
        return this;
    }

    /**
     * 描述：设置标题
     */
    public CommonChangeAddressDialog setTitleTxt(@StringRes int strRes) {
        return setTitleTxt(getContext().getString(strRes));
    }

    /**
     * 收货人
     */
    public CommonChangeAddressDialog setReceiver(String receiver) {
        mReceiverTv.setText(receiver);
        return this;
    }

    /**
     * 联系方式
     */
    public CommonChangeAddressDialog setPhone(String phone) {
        mPhoneTv.setText(phone);
        return this;
    }

    /**
     * 收货地址
     */
    public CommonChangeAddressDialog setAddress(String address) {
        mAddressTv.setText(address);
        return this;
    }

    /**
     * Only sets the text; unlike the content and button setters, it does not touch the title
     * view's visibility.
     */
    public CommonChangeAddressDialog setTitleTxt(String title) {
        mTitle = title;
        mTitleTxt.setText(mTitle);
        return this;
    }

    /**
     * 描述：设置按钮文字
     */
    public CommonChangeAddressDialog setPositiveTxt(@StringRes int strRes) {
        return setPositiveTxt(getContext().getString(strRes));
    }

    public CommonChangeAddressDialog setPositiveTxt(String positive) {
        mPositive = positive;
        mPositiveTxt.setVisibility(View.VISIBLE);
        mPositiveTxt.setText(mPositive);
        // Example: setNegativeTxt("Cancel") followed by setPositiveTxt("OK") shows the divider
        // here, because mNegative is already stored; in the reverse order the matching check in
        // setNegativeTxt shows it.
        if (!StringUtils.isEmpty(mNegative)) {
            mDividerView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonChangeAddressDialog setNegativeTxt(@StringRes int strRes) {
        return setNegativeTxt(getContext().getString(strRes));
    }

    public CommonChangeAddressDialog setNegativeTxt(String negative) {
        mNegative = negative;
        mNegativeTxt.setVisibility(View.VISIBLE);
        mNegativeTxt.setText(mNegative);
        if (!StringUtils.isEmpty(mPositive)) {
            mDividerView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 描述：设置box的宽高
     */
    @Override
    public void show() {
        // The window attributes are read and rewritten after super.show(), so every call to show()
        // re-applies the size.
        super.show();
        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // The width is 80 percent of the display's pixel width, truncated to an int: a display
        // 1080 px wide gives 864 px. The height wraps the content.
        p.width = (int) (d.getWidth() * 0.8);   //宽度为屏幕的0.8倍
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    /**
     * 描述：如果只是取消弹窗，传null即可
     */
    public CommonChangeAddressDialog setOnPositiveClickListener(OnPositiveClickListener positiveListener) {
        // Passing null restores the default behaviour of dismissing on tap.
        mPositiveListener = positiveListener;
        return this;
    }

    public CommonChangeAddressDialog setOnNegativeClickListener(OnNegativeClickListener negativeListener) {
        mNegativeListener = negativeListener;
        return this;
    }

    public CommonChangeAddressDialog setOnChangeAddressClickListener(OnChangeAddressClickListener changeAddressClickListener) {
        mOnChangeAddressClickListener = changeAddressClickListener;
        return this;
    }

    /**
     * Registers the same object for both buttons and replaces any listeners set earlier; a later
     * setOnPositiveClickListener or setOnNegativeClickListener call replaces just that side again.
     */
    public CommonChangeAddressDialog setOnClickListener(OnClickListener listener) {
        mNegativeListener = listener;
        mPositiveListener = listener;
        return this;
    }
}
