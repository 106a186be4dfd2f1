package com.soldetec.www.module_course.bean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A day's live lessons grouped by course title, in the order they came.
 */
public class LiveMianListData {
    private final LinkedHashMap<String, List<LiveMainListBean>> groups;

    public LiveMianListData(LinkedHashMap<String, List<LiveMainListBean>> groups) {
        this.groups = groups;
    }

    public LinkedHashMap<String, List<LiveMainListBean>> getGroups() {
        return groups;
    }
}
