/*
 * Holds one story of today's newspaper, set once through the constructor and read back only
 * through getters. It is Serializable, so a story can be put into an Intent or Bundle whole.
 */
package com.zalvavo.news977.models;

import java.io.Serializable;

/**
 * One item of today's newspaper; source is the link to the story at its paper.
 */
public class TodaysNewsModel implements Serializable {

    private String id;
    private String title;
    private String body;
    private String source;
    private String imageURL;
    private String category;
    private String date;

    /**
     * The parameters come in the order id, title, body, source, imageURL, category, date. Since
     * all seven are Strings, swapping two of them still compiles, so callers must keep this order.
     */
    public TodaysNewsModel(String id, String title, String body, String source, String imageURL,
                           String category, String date) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.source = source;
        this.imageURL = imageURL;
        this.category = category;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getSource() {
        return source;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getCategory() {
        return category;
    }

    public String getDate() {
        return date;
    }
}
