package com.soldetec.www.module_main.bean;

import java.util.List;

/**
 * The courses the user learns.
 */
public class MyLearBean {
    private List<MyLearnItem> list;

    public List<MyLearnItem> getList() {
        return list;
    }
}
