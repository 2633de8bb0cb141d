/*
 * A serializable value object for one news item. The JSON parsers in Utilities fill it from the
 * feed, and DbHelper fills it when it reads stored favourites. Most fields are set only by the
 * constructor, while id, title and category also have setters.
 */
package com.zalvavo.news977.models;

import java.io.Serializable;

public class NewsModel implements Serializable{

    private String id;
    private String title;
    private String body;
    /**
     * Filled from the JSON "date" key, or from the stored news_time column for favourites.
     */
    private String timeAdded;
    private String category;
    /**
     * Set from "category_name" by the parsers and fixed to "1" for items read from the database.
     */
    private String category_id;
    private String newsURL;
    private String imageURL;
    private String featuredHeading;
    private String subHeading;
    private String newsBy;
    /**
     * Filled from the JSON "date_time" key, and empty for favourites read from the database.
     */
    private String dateTime;

    /**
     * True for items read from the favourites table and false for items parsed from JSON.
     */
    private boolean favorite;

    /**
     * The argument order differs from the field order: category_id comes second, and favorite and
     * featuredHeading come ninth and tenth. Callers must match this order, because the String
     * arguments would accept each other's values without error.
     */
    public NewsModel(String id, String category_id, String title, String body, String category,
                     String timeAdded, String imageURL, String newsURL, boolean favorite, String featuredHeading,
                     String subHeading, String newsBy, String dateTime) {
        this.id = id;
        this.category_id = category_id;
        this.title = title;
        this.body = body;
        this.category = category;
        this.timeAdded = timeAdded;
        this.imageURL = imageURL;
        this.newsURL = newsURL;
        this.favorite = favorite;
        this.featuredHeading = featuredHeading;
        this.subHeading = subHeading;
        this.newsBy = newsBy;
        this.dateTime = dateTime;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getNewsBy() {
        return newsBy;
    }

    public String getFeaturedHeading() {
        return featuredHeading;
    }

    public String getNewsURL() {
        return newsURL;
    }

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

    public String getBody() {
        return body;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTimeAdded() {
        return timeAdded;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getDateTime() {
        return dateTime;
    }
}
