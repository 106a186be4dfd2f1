/*
 * One question-bank category: the id sent as classify_id, and its display name.
 */
package com.soldetec.www.module_testing.bean;

public class ClassflyListData {
    private String classify_id;
    private String name;

    public String getClassify_id() {
        return classify_id;
    }

    public String getName() {
        return name;
    }
}
