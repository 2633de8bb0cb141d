/*
 * Stores favourite news items in one SQLite table whose rows are keyed by the news id.
 * insertFavoriteNews writes a NewsModel as a row, getAllFavoriteNews rebuilds NewsModel objects
 * from every row, removeFromFavorite deletes a row by id, and isFavorite checks whether a row with
 * that id exists. Every column is text except _id, the integer primary key, so an item is stored
 * at most once. The two writing methods close the database after use, while the two reading
 * methods close only their cursor.
 */
package com.zalvavo.news977.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

    private static String DBNAME = "news977_db";
    private static int VERSION = 1;

    private static String C_ID = "_id";

    private static String FAV_TABLE = "fav_table";

    private static String NEWS_TITLE = "news_title";
    private static String NEWS_BODY = "news_body";
    private static String NEWS_CATEGORY = "news_category";
    private static String NEWS_TIME = "news_time";
    private static String NEWS_IMAGE_URL = "news_image_url";
    private static String NEWS_URL = "news_url";
    private static String SUB_HEADING = "sub_heading";
    private static String NEWS_BY = "news_by";

    public DbHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    /**
     * SQLite requires the values in an integer primary key to be integers, so a news id that does
     * not convert to an integer cannot be stored.
     */
    private static String createFavTable = "create table if not exists " + FAV_TABLE + " ( " + C_ID + " integer primary key, "
            + NEWS_TITLE + " text, " + NEWS_BODY + " text," + NEWS_CATEGORY + " text, " + NEWS_TIME + " text, " + NEWS_IMAGE_URL + " text, " +
            NEWS_URL  + " text, " + SUB_HEADING  + " text, " + NEWS_BY + " text);";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createFavTable);
    }

    /**
     * Only the create statement runs again, and because of "if not exists" an existing table keeps
     * its columns and rows when the version changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public void insertFavoriteNews(NewsModel news) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        // If this id is already stored, the primary key rejects the row, and the existing
        // favourite is kept as it was.
        cv.put(C_ID, news.getId());
        cv.put(NEWS_TITLE, news.getTitle());
        cv.put(NEWS_BODY, news.getBody());
        cv.put(NEWS_CATEGORY, news.getCategory());
        cv.put(NEWS_TIME, news.getTimeAdded());
        cv.put(NEWS_IMAGE_URL, news.getImageURL());
        cv.put(NEWS_URL, news.getNewsURL());
        cv.put(SUB_HEADING, news.getSubHeading());
        cv.put(NEWS_BY, news.getNewsBy());

        db.insert(FAV_TABLE, null, cv);

        db.close();
    }

    public List<NewsModel> getAllFavoriteNews() {

        List<NewsModel> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        NewsModel news;
        String sql = "SELECT * FROM " + FAV_TABLE;
        Cursor c = db.rawQuery(sql, null);

        // moveToFirst is false on an empty table, which leaves the returned list empty.
        if(c.moveToFirst()) {
            do {
                // The table holds no category id, flag, featured heading or date-time, so these
                // are fixed here to "1", true and empty strings; NEWS_TIME fills the timeAdded
                // argument.
                news = new NewsModel(c.getString(c.getColumnIndex(C_ID)),
                        "1",
                        c.getString(c.getColumnIndex(NEWS_TITLE)),
                        c.getString(c.getColumnIndex(NEWS_BODY)),
                        c.getString(c.getColumnIndex(NEWS_CATEGORY)),
                        c.getString(c.getColumnIndex(NEWS_TIME)),
                        c.getString(c.getColumnIndex(NEWS_IMAGE_URL)),
                        c.getString(c.getColumnIndex(NEWS_URL)), true, "",
                        c.getString(c.getColumnIndex(SUB_HEADING)),
                        c.getString(c.getColumnIndex(NEWS_BY)),
                        "");

                list.add(news);
            } while (c.moveToNext());
        }
        c.close();

        return list;
    }

    public void removeFromFavorite(NewsModel news) {

        SQLiteDatabase db = this.getWritableDatabase();

        // The id is passed as a bound argument, and if no row matches, nothing is deleted.
        db.delete(FAV_TABLE, C_ID + " = ?", new String[] { String.valueOf(news.getId()) });
        db.close();
    }

    public boolean isFavorite(NewsModel news) {

        SQLiteDatabase db = this.getReadableDatabase();

        String sql = "SELECT * FROM " + FAV_TABLE + " WHERE " + C_ID  + " = ?";

        Cursor c = db.rawQuery(sql, new String[] { String.valueOf(news.getId()) });
        // moveToFirst is true only when at least one row matched the id.
        boolean found = c.moveToFirst();
        c.close();

        return found;
    }

}
