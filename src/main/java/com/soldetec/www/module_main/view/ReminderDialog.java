/*
 * Shows the consent text with the two agreement titles made clickable, each opening its protocol
 * page through PrivacyHelper. The dialog cannot be cancelled, so it closes only through agree or
 * refuse. Agree runs the callback set by setCallBack; refuse finishes the Activity that owns the
 * dialog.
 */
package com.soldetec.www.module_main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soldetec.www.module_main.R;
import com.wb.baselib.helper.PrivacyHelper;
import com.wb.baselib.utils.SharedPrefsUtil;

/**
 * The first-run consent to the user agreement and privacy policy. Agreeing stores
 * app_config/reminder_key as true before the callback runs; refusing closes the app.
 */
public class ReminderDialog extends Dialog {
    /**
     * Kept so that refusing can finish the Activity that opened the dialog.
     */
    private final Context owner;
    private CallBack callBack;

    public interface CallBack {
        void agree();
    }

    public ReminderDialog(Context context) {
        super(context);
        owner = context;
        // With back and outside touches both ignored, the user must press agree or refuse.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_reminder);
        TextView content = findViewById(R.id.tv_reminder_content);
        SpannableStringBuilder text = new SpannableStringBuilder(getContext().getString(R.string.main_reminder_content));
        // Type "2" is passed for 《用户协议》 and "1" for 《隐私政策》.
        link(text, "《用户协议》", "2");
        link(text, "《隐私政策》", "1");
        content.setText(text);
        // Without LinkMovementMethod the ClickableSpans would draw but would not respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_reminder_agree).setOnClickListener(v -> {
            SharedPrefsUtil.putValue(getContext(), "app_config", "reminder_key", true);
            dismiss();
            // The callback is optional; with none set, agreeing only stores the flag and closes
            // the dialog.
            if (callBack != null) {
                callBack.agree();
            }
        });
        findViewById(R.id.tv_reminder_refuse).setOnClickListener(v -> {
            dismiss();
            // Refusal finishes the owner only if it is an Activity; otherwise the dialog just
            // closes.
            if (owner instanceof Activity) {
                ((Activity) owner).finish();
            }
        });
    }

    private void link(SpannableStringBuilder text, String word, final String type) {
        // Only the first occurrence is linked; a title missing from the text leaves the text
        // unlinked.
        int start = text.toString().indexOf(word);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyHelper.getInstance().jumpToProtocol(getContext(), type);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
