/* Stand-in for ImageSelector (com.yuyh.library.imgsel): picks images with the system picker, written from this app's calls. */
package com.yuyh.library.imgsel.config;

/** The system picker draws its own screen, so only the selection settings are kept; the look settings are accepted and dropped. */
public class ISListConfig {
    public final boolean multiSelect;
    public final int maxNum;

    private ISListConfig(Builder builder) {
        multiSelect = builder.multiSelect;
        maxNum = builder.maxNum;
    }

    public static class Builder {
        private boolean multiSelect = true;
        private int maxNum = 9;

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder btnBgColor(int color) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
