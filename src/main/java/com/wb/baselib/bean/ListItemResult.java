package com.wb.baselib.bean;

import java.util.List;

/**
 * A page of rows: {status, msg, list: [...]}; status 200 is success.
 */
public class ListItemResult<T> {
    private int status;
    private String msg;
    private List<T> list;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getList() {
        return list;
    }
}
