package com.zalvavo.news977.models;

/**
 * Key names read from each object of the today_news JSON by TodaysNewsActivity.
 */
public class TodaysNewsJSONModel {

    public static String ID = "id";
    public static String TITLE = "title";
    public static String DESCRIPTION = "description";
    public static String NEWS_LINK = "news_link";
    public static String IMAGE_URL = "image";
    public static String CATEGORY = "category";
    public static String DATE = "date";

}
