package com.wb.baselib.bean;

/**
 * A help page: {helpInfo: {title, content}}, the content in HTML.
 */
public class UserHelpBean {
    private HelpInfo helpInfo;

    public HelpInfo getHelpInfo() {
        return helpInfo;
    }

    public static class HelpInfo {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
