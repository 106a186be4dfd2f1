/*
 * Wraps the category list returned by the classify endpoint, which is read through getList.
 */
package com.soldetec.www.module_testing.bean;

import java.util.List;

/** The question-bank categories. */
public class ClassflyListBean {
    private List<ClassflyListData> list;

    public List<ClassflyListData> getList() {
        return list;
    }
}
