package com.wb.baselib.view;

/**
 * A teacher as a list shows one: name, avatar and id.
 */
public interface ITheacherInfo {
    String getTeacher_name();

    String getAvatar();

    String getTeacher_id();
}
