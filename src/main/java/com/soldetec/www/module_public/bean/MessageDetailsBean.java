/*
 * Holds one message's id, title, content and creation time, all read-only.
 */
package com.soldetec.www.module_public.bean;

/**
 * A message in full.
 */
public class MessageDetailsBean {
    private int id;
    private String title;
    private String content;
    private String create_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
