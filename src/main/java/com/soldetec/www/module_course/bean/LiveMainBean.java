package com.soldetec.www.module_course.bean;

import java.util.List;

/**
 * The live lessons of one day as the server lists them.
 */
public class LiveMainBean {
    private List<LiveMainListBean> list;

    public List<LiveMainListBean> getList() {
        return list;
    }
}
