package com.soldetec.www.module_course.bean;

import com.wb.baselib.bean.BjyTokenData;

/**
 * The room-code answer for a lesson: the room's token data under "list".
 */
public class BjyTokenBean {
    private BjyTokenData list;

    public BjyTokenData getList() {
        return list;
    }
}
