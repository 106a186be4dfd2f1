/*
 * Holds one complaint category with a fixed id and name. It also carries a mutable selected flag
 * that starts false until setSelect changes it.
 */
package com.soldetec.www.module_usering.bean;

/**
 * A complaint category; select marks the one chosen.
 */
public class ComplaintTypeBean {
    private final int id;
    private final String name;
    private boolean select;

    public ComplaintTypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
