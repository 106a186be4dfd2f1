/*
 * Holds one test report as the response maps it: paper name, question counts, accuracy as text,
 * time used and a per-question list; the nested QuesBean carries one question's id, number and
 * right flag.
 */
package com.soldetec.www.module_count.bean;

import java.util.List;

/** A report: the totals and each question's result (is_right 1 or 0). */
public class CountBean {
    /**
     * There are no setters or constructor, so every field keeps its default (0 or null) unless a
     * reflective mapper fills it.
     */
    private String paper_name;
    private int ques_num;
    private int right_num;
    private int error_num;
    private String accuracy;
    private int use_time;
    private List<QuesBean> list;

    public String getPaper_name() {
        return paper_name;
    }

    public int getQues_num() {
        return ques_num;
    }

    public int getRight_num() {
        return right_num;
    }

    public int getError_num() {
        return error_num;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public int getUse_time() {
        return use_time;
    }

    public List<QuesBean> getList() {
        return list;
    }

    public static class QuesBean {
        private String ques_id;
        private int number;
        private int is_right;

        public String getQues_id() {
            return ques_id;
        }

        public int getNumber() {
            return number;
        }

        public int getIs_right() {
            return is_right;
        }
    }
}
