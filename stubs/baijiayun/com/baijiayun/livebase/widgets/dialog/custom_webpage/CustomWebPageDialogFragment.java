/* Stand-in for the BaiJiaYun live SDK's custom web page dialog (com.baijiayun.livebase.widgets.dialog.custom_webpage): shows the page in an X5 WebView and tells its callback when it is shown and closed. */
package com.baijiayun.livebase.widgets.dialog.custom_webpage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.tencent.smtt.sdk.WebView;

public class CustomWebPageDialogFragment extends DialogFragment {
    public interface Callback {
        void onShow(WebView webView, String url);

        void onClose(WebView webView);
    }

    private String url;
    private Callback callback;
    private WebView webView;

    public static CustomWebPageDialogFragment newInstance(String url, Callback callback) {
        CustomWebPageDialogFragment fragment = new CustomWebPageDialogFragment();
        fragment.url = url;
        fragment.callback = callback;
        return fragment;
    }

    public String getUrl() {
        return url;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.loadUrl(url);
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(webView);
        dialog.setOnShowListener(d -> {
            if (callback != null) callback.onShow(webView, url);
        });
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) callback.onClose(webView);
    }
}
