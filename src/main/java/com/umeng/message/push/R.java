package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int um_interstitial_bottom = 2131364261;
        public static final int um_interstitial_btn_detail = 2131364262;
        public static final int um_interstitial_content = 2131364263;
        public static final int um_interstitial_frame = 2131364264;
        public static final int um_interstitial_iv_close = 2131364265;
        public static final int um_interstitial_iv_logo = 2131364266;
        public static final int um_interstitial_mark = 2131364267;
        public static final int um_interstitial_tv_content = 2131364268;
        public static final int um_interstitial_tv_title = 2131364269;
        public static final int umeng_fi_close = 2131364270;
        public static final int umeng_fi_img = 2131364271;
        public static final int umeng_fi_mark = 2131364272;
        public static final int upush_notification_app_name = 2131364283;
        public static final int upush_notification_banner = 2131364284;
        public static final int upush_notification_content = 2131364285;
        public static final int upush_notification_content_layout = 2131364286;
        public static final int upush_notification_date = 2131364287;
        public static final int upush_notification_large_iv = 2131364288;
        public static final int upush_notification_shade_iv = 2131364289;
        public static final int upush_notification_small_icon = 2131364290;
        public static final int upush_notification_title = 2131364291;
        public static final int upush_notification_top_layout = 2131364292;

        private id() {
        }
    }

    public static final class color {
        public static final int upush_notification_content_color = 2131100771;
        public static final int upush_notification_title_color = 2131100772;

        private color() {
        }
    }

    public static final class layout {
        public static final int umeng_p_fi_layout = 2131559097;
        public static final int umeng_p_interstitial_btm_layout = 2131559098;
        public static final int umeng_p_interstitial_layout = 2131559099;
        public static final int upush_notification_banner_layout = 2131559100;
        public static final int upush_notification_shade_layout = 2131559101;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int umeng_p_btn_blue = 2131232219;
        public static final int umeng_p_fb_close = 2131232220;
        public static final int umeng_p_fb_mark = 2131232221;
        public static final int umeng_p_fi_close = 2131232222;
        public static final int umeng_p_fi_mark = 2131232223;
        public static final int umeng_p_interstitial_mark = 2131232224;
        public static final int umeng_p_sound_off = 2131232225;
        public static final int umeng_p_sound_on = 2131232226;

        private drawable() {
        }
    }

    public static final class string {
        public static final int umeng_p_btn_detail = 2131887368;

        private string() {
        }
    }
}
