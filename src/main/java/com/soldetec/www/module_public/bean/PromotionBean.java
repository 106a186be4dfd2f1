package com.soldetec.www.module_public.bean;

/**
 * A course that a promoter can share: its price and the promoter's commission, in fen.
 */
public class PromotionBean {
    private int course_basis_id;
    private String title;
    private String course_cover;
    private int price;
    private int commission;

    public int getCourse_basis_id() {
        return course_basis_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public int getPrice() {
        return price;
    }

    public int getCommission() {
        return commission;
    }
}
