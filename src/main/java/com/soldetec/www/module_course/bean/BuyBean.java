package com.soldetec.www.module_course.bean;

/**
 * Whether the user bought a course: is_buy 1 bought, 2 refunding, 0 not bought.
 */
public class BuyBean {
    private int is_buy;

    public int getIs_buy() {
        return is_buy;
    }
}
