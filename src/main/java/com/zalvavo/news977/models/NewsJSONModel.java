/*
 * Holds the JSON key names that Utilities reads when it builds NewsModel objects from feed items.
 */
package com.zalvavo.news977.models;

public class NewsJSONModel {

    public static String NEWS_ID = "id";
    public static String TITLE = "heading";
    public static String BODY = "description";
    public static String DATE = "date";
    public static String CATEGORY = "category_name";
    /**
     * Both CATEGORY_ID and CATEGORY read the "category_name" key, so a parsed item's category id
     * and category hold the same text.
     */
    public static String CATEGORY_ID = "category_name";
    public static String IMAGE_URL = "image";
    public static String NEWS_URL = "url";
    public static String FEATURED_HEADING = "featured_heading";
    public static String SUB_HEADING = "short_heading";
    public static String NEWS_BY = "news_by";
    public static String DATE_TIME = "date_time";

}
