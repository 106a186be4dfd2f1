package com.soldetec.www.module_clazz.bean;

/**
 * A file of a homework; pc_upload is its download address.
 */
public class HomeworkFileBean {
    private String name;
    private String ext;
    private String pc_upload;

    public String getName() {
        return name;
    }

    public String getExt() {
        return ext;
    }

    public String getPc_upload() {
        return pc_upload;
    }
}
