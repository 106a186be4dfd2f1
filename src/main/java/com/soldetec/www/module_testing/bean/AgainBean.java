package com.soldetec.www.module_testing.bean;

/** The chapter practice the user left unfinished in a category; an empty name when there is none. */
public class AgainBean {
    private String chapter_name;
    private String report_id;

    public String getChapter_name() {
        return chapter_name;
    }

    public String getReport_id() {
        return report_id;
    }
}
