package com.soldetec.www.module_testing.bean;

/** The paper the user left unfinished in a category; empty names when there is none. */
public class AgainPracyiceBean {
    private String classify_name;
    private String paper_name;

    public String getClassify_name() {
        return classify_name;
    }

    public String getPaper_name() {
        return paper_name;
    }
}
