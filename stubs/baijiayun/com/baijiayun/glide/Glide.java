/* Stand-in for the BaiJiaYun fork of Glide (com.baijiayun.glide): hands the load to the served Glide 3. */
package com.baijiayun.glide;

import android.content.Context;
import android.widget.ImageView;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static class RequestManager {
        private final Context context;

        RequestManager(Context context) {
            this.context = context;
        }

        public BitmapRequest asBitmap() {
            return new BitmapRequest(context);
        }
    }

    public static class BitmapRequest {
        private final Context context;
        private String url;

        BitmapRequest(Context context) {
            this.context = context;
        }

        public BitmapRequest load(String url) {
            this.url = url;
            return this;
        }

        public void into(ImageView view) {
            com.bumptech.glide.Glide.with(context).load(url).asBitmap().into(view);
        }
    }
}
