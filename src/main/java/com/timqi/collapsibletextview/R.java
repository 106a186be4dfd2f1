package com.timqi.collapsibletextview;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] CollapsibleTextView = {attr.collapsedLines, attr.collapsedText, attr.expandedText, attr.suffixColor, attr.suffixTrigger};
        public static final int CollapsibleTextView_collapsedLines = 0;
        public static final int CollapsibleTextView_collapsedText = 1;
        public static final int CollapsibleTextView_expandedText = 2;
        public static final int CollapsibleTextView_suffixColor = 3;
        public static final int CollapsibleTextView_suffixTrigger = 4;

        private styleable() {
        }
    }

    public static final class attr {
        public static final int collapsedLines = 2130968881;
        public static final int collapsedText = 2130968883;
        public static final int expandedText = 2130969060;
        public static final int suffixColor = 2130969827;
        public static final int suffixTrigger = 2130969831;

        private attr() {
        }
    }
}
