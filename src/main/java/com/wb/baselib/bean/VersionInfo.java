/*
 * Describes the release the server offers: download address, name, code, notes and force flag, all
 * as strings. A caller must parse version_code before comparing it with an installed version code,
 * and must interpret is_force_update's text itself.
 */
package com.wb.baselib.bean;

/**
 * The newest version of the app that the server offers.
 */
public class VersionInfo {
    private String apk_address;
    private String version_name;
    private String version_code;
    private String version_detail;
    private String is_force_update;

    public String getApk_address() {
        return apk_address;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_detail() {
        return version_detail;
    }

    public String getIs_force_update() {
        return is_force_update;
    }
}
