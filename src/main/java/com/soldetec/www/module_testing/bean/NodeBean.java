package com.soldetec.www.module_testing.bean;

import java.util.List;

/** A chapter with its sections in child (a section has none). */
public class NodeBean {
    private String id;
    private String name;
    private int ques_num;
    private List<NodeBean> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQues_num() {
        return ques_num;
    }

    public List<NodeBean> getChild() {
        return child;
    }
}
