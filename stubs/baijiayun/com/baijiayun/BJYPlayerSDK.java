/* Stand-in for the BaiJiaYun player SDK (com.baijiayun): holds the settings the app gives at start-up; plays no video. */
package com.baijiayun;

import android.content.Context;

public class BJYPlayerSDK {
    static Context context;
    static boolean developMode;
    static String customDomain;
    static boolean encrypt;
    public static boolean isVideoList;

    public static class Builder {
        private final Context context;
        private boolean developMode;
        private String customDomain;
        private boolean encrypt;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setDevelopMode(boolean developMode) {
            this.developMode = developMode;
            return this;
        }

        public Builder setCustomDomain(String customDomain) {
            this.customDomain = customDomain;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public void build() {
            BJYPlayerSDK.context = context;
            BJYPlayerSDK.developMode = developMode;
            BJYPlayerSDK.customDomain = customDomain;
            BJYPlayerSDK.encrypt = encrypt;
        }
    }
}
