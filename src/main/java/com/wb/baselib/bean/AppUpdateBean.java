/*
 * Wraps the update check's VersionInfo two levels deep. Callers reach it through
 * getData().getVersion_list(), and neither level is checked for null here.
 */
package com.wb.baselib.bean;

/**
 * The update check's answer: {data: {version_list: {...}}}.
 */
public class AppUpdateBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private VersionInfo version_list;

        public VersionInfo getVersion_list() {
            return version_list;
        }
    }
}
