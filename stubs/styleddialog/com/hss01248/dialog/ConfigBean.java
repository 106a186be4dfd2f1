/* Stand-in for StyledDialog (com.hss01248.dialog, DialogUtil): real dialogs, written from this app's calls. */
package com.hss01248.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

/** What a StyledDialog builder collected; show() makes the dialog. The first button calls onFirst, the second onSecond. */
public class ConfigBean {
    static final int LOADING = 0, ALERT = 1, INPUT = 2, SINGLE_CHOOSE = 3, BOTTOM_ITEM = 4, CUSTOM = 5;
    private final int type;
    private final Context context;
    CharSequence title, msg, hint1, hint2, text1 = "确定", text2 = "取消";
    List<String> items;
    View customView;
    int gravity;
    MyDialogListener listener;
    MyItemDialogListener itemListener;
    private int msgColor, msgSize, inputSize;
    private final int[] btnColors = new int[3];

    ConfigBean(int type, Context context) {
        this.type = type;
        this.context = context;
    }

    public ConfigBean setMsgColor(int colorRes) {
        msgColor = colorRes;
        return this;
    }

    public ConfigBean setMsgSize(int sp) {
        msgSize = sp;
        return this;
    }

    /** Colour resources of the first, second and third button; 0 keeps the default. */
    public ConfigBean setBtnColor(int first, int second, int third) {
        btnColors[0] = first;
        btnColors[1] = second;
        btnColors[2] = third;
        return this;
    }

    public ConfigBean setBtnText(CharSequence first, CharSequence second) {
        text1 = first;
        text2 = second;
        return this;
    }

    public ConfigBean setInputSize(int sp) {
        inputSize = sp;
        return this;
    }

    public Dialog show() {
        Dialog dialog;
        if (type == LOADING || type == CUSTOM) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (type == LOADING) {
                int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
                LinearLayout box = new LinearLayout(context);
                box.setGravity(Gravity.CENTER_VERTICAL);
                box.setPadding(pad, pad, pad, pad);
                box.addView(new ProgressBar(context));
                TextView text = new TextView(context);
                text.setText(msg);
                text.setPadding(pad, 0, 0, 0);
                box.addView(text);
                dialog.setContentView(box);
                dialog.setCanceledOnTouchOutside(false);
                StyledDialog.dismissLoading();
                StyledDialog.loadingDialog = dialog;
            } else {
                dialog.setContentView(customView);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(gravity);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (!TextUtils.isEmpty(title)) builder.setTitle(title);
            if (type == ALERT || type == INPUT) {
                EditText[] inputs = new EditText[2];
                if (type == INPUT) {
                    LinearLayout box = new LinearLayout(context);
                    box.setOrientation(LinearLayout.VERTICAL);
                    CharSequence[] hints = {hint1, hint2};
                    for (int i = 0; i < 2; i++) {
                        if (i == 1 && TextUtils.isEmpty(hint2)) break;
                        inputs[i] = new EditText(context);
                        inputs[i].setHint(hints[i]);
                        if (inputSize > 0) inputs[i].setTextSize(inputSize);
                        box.addView(inputs[i]);
                    }
                    builder.setView(box);
                } else {
                    builder.setMessage(msg);
                }
                builder.setPositiveButton(text1, (d, which) -> {
                    if (type == INPUT) listener.onGetInput(inputs[0].getText(), inputs[1] == null ? "" : inputs[1].getText());
                    listener.onFirst();
                });
                builder.setNegativeButton(text2, (d, which) -> listener.onSecond());
                builder.setOnCancelListener(d -> listener.onCancle());
            } else {
                builder.setItems(items.toArray(new CharSequence[0]), (d, which) -> itemListener.onItemClick(items.get(which), which));
                if (type == BOTTOM_ITEM) builder.setNegativeButton(text2, null);
            }
            dialog = builder.create();
            if (type == BOTTOM_ITEM) dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        if (dialog instanceof AlertDialog) style((AlertDialog) dialog);
        return dialog;
    }

    private void style(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null && msgColor != 0) message.setTextColor(ContextCompat.getColor(context, msgColor));
        if (message != null && msgSize > 0) message.setTextSize(msgSize);
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int i = 0; i < 3; i++) {
            if (btnColors[i] != 0 && dialog.getButton(buttons[i]) != null) {
                dialog.getButton(buttons[i]).setTextColor(ContextCompat.getColor(context, btnColors[i]));
            }
        }
    }
}
