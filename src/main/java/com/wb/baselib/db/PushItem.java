/*
 * Realm model for a stored push message. @PrimaryKey on id means the Realm holds at most one row
 * per message id, so the same push received twice maps to the same row. createAt has only a setter
 * and is read back only through toString.
 */
package com.wb.baselib.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A push message once received, keyed by the message's own id.
 */
public class PushItem extends RealmObject {
    @PrimaryKey
    private String id;
    private String title;
    private String msg;
    private String extra;
    /**
     * Written through setCreateAt; nothing here fixes its unit.
     */
    private long createAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    @Override
    public String toString() {
        // Lists every field, for logging.
        return "PushItem{id=" + id + ", title=" + title + ", msg=" + msg + ", extra=" + extra + ", createAt=" + createAt + "}";
    }
}
