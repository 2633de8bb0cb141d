/*
 * Turns feed JSON arrays into lists of NewsModel and NewsCategory objects and crops bitmaps into a
 * circle. Each list method walks its array and hands each element to a per-object parser. A parser
 * returns null when any key it reads is missing, and that null is still added to the list. When an
 * element is not a JSON object, getListFromJSONArray returns null, while the featured and category
 * list methods return the items parsed before it.
 */
package com.zalvavo.news977.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.zalvavo.news977.models.NewsCategory;
import com.zalvavo.news977.models.NewsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.zalvavo.news977.models.NewsJSONModel.*;

public class Utilities {

    public static String ImageHeaderURL = "";


    /**
     * The source is scaled to fill a 500 by 500 ARGB_8888 bitmap and clipped to a circle, so
     * pixels outside the circle stay transparent. A source that is not square gets stretched: a
     * 1000 by 500 image is squeezed to half its width and doubled in height.
     */
    public static Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        int targetWidth = 500;
        int targetHeight = 500;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        // The centre is (499 / 2, 499 / 2) = (249.5, 249.5) and the radius is min(500, 500) / 2 =
        // 250.
        path.addCircle(((float) targetWidth - 1) / 2,
                ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);

        canvas.clipPath(path);
        canvas.drawBitmap(scaleBitmapImage,
                new Rect(0, 0, scaleBitmapImage.getWidth(),
                        scaleBitmapImage.getHeight()),
                new Rect(0, 0, targetWidth,
                        targetHeight), null);
        return targetBitmap;
    }

    public static List<NewsModel> getListFromJSONArray(JSONArray jArray) {

        List<NewsModel> newsList = new ArrayList<>();

        try {
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject newsJSON = jArray.getJSONObject(i);
                // news is null when the object lacks any expected key, and it is added to the list
                // anyway.
                NewsModel news = getNewsFromJSONObject(newsJSON);
                newsList.add(news);
            }
        } catch (JSONException e) {
            // When one element fails, the whole result becomes null and the items already parsed
            // are dropped, so callers must check for null.
            newsList = null;
            e.printStackTrace();
        }
        return newsList;
    }

    public static NewsModel getNewsFromJSONObject(JSONObject newsJSON) {

        NewsModel news = null;

        try {
            // getString throws if a key is missing or its value is null, and it turns other values
            // into text, so a numeric id 42 becomes "42".
            news = new NewsModel(newsJSON.getString(NEWS_ID),
                                 newsJSON.getString(CATEGORY_ID),
                                 newsJSON.getString(TITLE),
                                 newsJSON.getString(BODY),
                                 newsJSON.getString(CATEGORY),
                                 newsJSON.getString(DATE),
                                 newsJSON.getString(IMAGE_URL),
                                 newsJSON.getString(NEWS_URL),
                 false,"",
            newsJSON.getString(SUB_HEADING),
            newsJSON.getString(NEWS_BY),
            newsJSON.getString(DATE_TIME));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return news;
    }

    public static List<NewsModel> getFeaturedListFromJSONArray(JSONArray jArray) {

        List<NewsModel> newsList = new ArrayList<>();
        try {
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject newsJSON = jArray.getJSONObject(i);
                NewsModel news = getFeaturedNewsFromJSONObject(newsJSON);
                newsList.add(news);
            }
        } catch (JSONException e) {
            // Unlike getListFromJSONArray, this keeps and returns the items parsed before the
            // failing element.
            e.printStackTrace();
        }
        return newsList;
    }

    public static NewsModel getFeaturedNewsFromJSONObject(JSONObject newsJSON) {

        NewsModel news = null;

        try {
            // Same as getNewsFromJSONObject, except that the featured heading comes from
            // "featured_heading" and is required.
            news = new NewsModel(newsJSON.getString(NEWS_ID),
                                 newsJSON.getString(CATEGORY_ID),
                                 newsJSON.getString(TITLE),
                                 newsJSON.getString(BODY),
                                 newsJSON.getString(CATEGORY),
                                 newsJSON.getString(DATE),
                                 newsJSON.getString(IMAGE_URL),
                                 newsJSON.getString(NEWS_URL),
                                 false, newsJSON.getString(FEATURED_HEADING),
                         newsJSON.getString(SUB_HEADING),
                    newsJSON.getString(NEWS_BY),
                    newsJSON.getString(DATE_TIME));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return news;
    }

    public static List<NewsCategory> getCategoryListFromJSONArray(JSONArray jArray) {

        List<NewsCategory> categoryList = new ArrayList<>();
        try {
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject newsJSON = jArray.getJSONObject(i);
                NewsCategory category = getCategoryFromJSONObject(newsJSON);
                categoryList.add(category);
            }
        } catch (JSONException e) {
            // Returns the categories parsed before the failure instead of null.
            e.printStackTrace();
        }
        return categoryList;
    }

    public static NewsCategory getCategoryFromJSONObject(JSONObject newsJSON) {

        NewsCategory category = null;

        try {
            // Reads the "id" and "name" keys directly rather than through NewsJSONModel, and
            // returns null if either is missing.
            category = new NewsCategory(newsJSON.getString("id"), newsJSON.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return category;
    }
}
