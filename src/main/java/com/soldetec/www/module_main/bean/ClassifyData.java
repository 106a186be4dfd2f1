package com.soldetec.www.module_main.bean;

import java.util.List;

/**
 * A classify (a grade, with its subjects as children, or a course classify). Two are equal when
 * their ids are.
 */
public class ClassifyData {
    private String id;
    private String title;
    private List<ClassifyData> child;

    public ClassifyData(ClassifyData other) {
        id = other.id;
        title = other.title;
        child = other.child;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ClassifyData> getChild() {
        return child;
    }

    public void setChild(List<ClassifyData> child) {
        this.child = child;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClassifyData && id != null && id.equals(((ClassifyData) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
