package com.zalvavo.news977.models;

/**
 * One news category from nepali_category: the id names its list, the name is shown in the drawer.
 */
public class NewsCategory {

    private String id;
    private String name;

    public NewsCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
