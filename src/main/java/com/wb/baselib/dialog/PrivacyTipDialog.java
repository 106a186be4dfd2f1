/*
 * Shows a full-screen dialog explaining why the camera or the photo album is needed. A caller sets
 * the type with setPrivacyType, either before or after show. updatePrivacyUi then picks the camera
 * or album icon and texts. The texts come from string resources, with a delimiter token replaced
 * by the app name. dismiss clears the type and the view references.
 */
package com.wb.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.wb.baselib.R;

public class PrivacyTipDialog extends Dialog {

    public static final String PRIVACY_TYPE = "privacy_type";
    /**
     * Only PRIVACY_CAMERA is compared against. PRIVACY_ALBUM and any other non-empty type get the
     * album icon and texts.
     */
    public static final String PRIVACY_CAMERA = "privacy_camera";
    public static final String PRIVACY_ALBUM = "privacy_album";
    private Context context;
    /**
     * An empty or null type means updatePrivacyUi changes nothing.
     */
    private String currentType = "";
    private ImageView ivIcon;
    private TextView tvTitle, tvContent;
    // 默认应用名称
    private static final String APP_NAME = "示例应用";

    public PrivacyTipDialog(Context context) {

        super(context, R.style.PublicPrivacyTipDialog);

        this.context = context;
    }

    /**
     * The views exist only after onCreate, which runs on the first show(). A type set before that
     * is applied by onCreate.
     */
    public void setPrivacyType(String type) {

        currentType = type;
        updatePrivacyUi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because window features
        // cannot be requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.public_dialog_privacy_tip);
        // Set after setContentView so the window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ivIcon = (ImageView) findViewById(R.id.iv_privacy_icon);
        tvTitle = (TextView) findViewById(R.id.tv_privacy_title);
        tvContent = (TextView) findViewById(R.id.tv_privacy_content);
        // Applies a type that was set before the dialog was first shown.
        updatePrivacyUi();
    }

    private void updatePrivacyUi() {
        if (null == currentType || currentType.length() == 0) {
            return;
        }

        if (currentType.equals(PRIVACY_CAMERA)) {
            updateImageViewUi(ivIcon, true);
            updateTextViewTitleUi(tvTitle, true, APP_NAME);
            updateTextViewContentUi(tvContent, true, APP_NAME);
        } else {
            updateImageViewUi(ivIcon, false);
            updateTextViewTitleUi(tvTitle, false, APP_NAME);
            updateTextViewContentUi(tvContent, false, APP_NAME);
        }
    }

    /**
     * 更新图标图片资源
     *
     * @param isCamera : 是否是相机，是就改成相机图标，否就改成媒体图标
     */
    private void updateImageViewUi(ImageView imageView, boolean isCamera) {

        if (null == imageView) {
            return;
        }

        imageView.setImageResource(isCamera?R.drawable.icon_privacy_tip_camera:R.drawable.icon_privacy_tip_album);
    }

    /**
     * 更新标题文案
     *
     * @param isCamera    : 是否是相机，是就改成相机文案标题，否就改成媒体文案标题
     * @param replaceText : 实际应用名称
     */
    private void updateTextViewTitleUi(TextView textView, boolean isCamera, String replaceText) {

        // Returns early when the view is missing, as it is before onCreate and after dismiss.
        if (null == textView || null == context) {
            return;
        }

        try {
            final String keyApp = context.getString(R.string.public_privacy_dialog_app_name_delimiter);
            final int keyText = isCamera ? R.string.public_privacy_dialog_camera_title : R.string.public_privacy_dialog_album_title;
            final String text = context.getString(keyText);

            // String.replace swaps every occurrence of the delimiter text, so the app name can
            // appear several times in one title.
            textView.setText(text.replace(keyApp, replaceText));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新弹窗内容
     *
     * @param isCamera    : 是否是相机，是就改成相机文案标题，否就改成媒体文案标题
     * @param replaceText : 实际应用名称
     */
    private void updateTextViewContentUi(TextView textView, boolean isCamera, String replaceText) {

        if (null == textView || null == context) {
            return;
        }

        try {
            final String key = context.getString(R.string.public_privacy_dialog_app_name_delimiter);
            final int keyText = isCamera ? R.string.public_privacy_dialog_camera_content : R.string.public_privacy_dialog_album_content;
            final String text = context.getString(keyText);

            // Same replacement as the title: every occurrence of the delimiter in the content text
            // becomes replaceText.
            textView.setText(text.replace(key, replaceText));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dismiss() {

        super.dismiss();
        // After this, updatePrivacyUi stops at the empty-type check until a new type is set, and
        // the helpers skip the null views.
        currentType = null;
        ivIcon = null;
        tvTitle = null;
        tvContent = null;
    }
}
