/*
 * Read-only data for one learned series. Gson fills the two string fields from the reply keys
 * classify_id and grade_id.
 */
package com.soldetec.www.module_main.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A video or file series the user learns.
 */
public class DiscoveryLearnItem {
    private int id;
    private String title;
    @SerializedName("classify_id")
    private String clssifyId;
    @SerializedName("grade_id")
    private String gradeId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getClssifyId() {
        return clssifyId;
    }

    public String getGradeId() {
        return gradeId;
    }
}
