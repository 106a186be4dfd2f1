package com.wb.baselib.bean;

import java.util.List;

/**
 * A list answer: {code, msg, data: [...]}, or with the rows under list; code 200 is success.
 */
public class ListResult<T> {
    private int code;
    private String msg;
    private List<T> data;
    private List<T> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getList() {
        return list;
    }
}
