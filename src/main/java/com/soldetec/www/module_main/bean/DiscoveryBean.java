package com.soldetec.www.module_main.bean;

import java.util.List;

/**
 * One group of the discovery list: its title and its items.
 */
public class DiscoveryBean {
    private final String title;
    private final List<DiscoveryItem> list;

    public DiscoveryBean(String title, List<DiscoveryItem> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public List<DiscoveryItem> getList() {
        return list;
    }
}
