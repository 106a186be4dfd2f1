/* Stand-in for the BaiJiaYun player SDK's triple-screen bean (com.baijiayun.videoplayer.bean): timed text shown beside the video. */
package com.baijiayun.videoplayer.bean;

import java.util.ArrayList;
import java.util.List;

public class TripartiteScreen {
    public Txt txt = new Txt();

    public static class Txt {
        public List<Item> content = new ArrayList<>();
    }

    public static class Item {
        /** Seconds into the video. */
        public int time;
        public String text;

        public Item(int time, String text) {
            this.time = time;
            this.text = text;
        }
    }
}
