/*
 * Records viewed dictionary pages in a local SQLite table, each row holding the page ID and the
 * page serialized by WikiPage.getFullString. A static field holds the latest manager, and the
 * static add and doesExist calls create one from a context when it is missing. Instance methods
 * get, list and delete through the manager they are called on. Listing reverses the cursor order
 * before returning.
 */
package com.bratenix.wiktionarylibrary.Classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class HistoriesManager  extends SQLiteOpenHelper {
    /**
     * Latest manager built; whenever a new one is constructed, the old one is closed and replaced.
     */
    private static HistoriesManager constant;


    private static final int database_VERSION = 1;
    private static final String database_NAME = "HistoriesDB";

    private static final String table_His = "histories";

    private static final String his_ID = "id";
    private static final String his_PageID = "pageid";
    private static final String his_Data = "data";

    private static final String[] COLUMNS = {his_ID,his_PageID,his_Data};

    /**
     * If closing the previous manager throws, the error is logged and the new manager still takes
     * its place.
     */
    public HistoriesManager(Context context) {
        super(context, database_NAME, null, database_VERSION);
        if (constant != null){
            try {
                constant.close();
                constant = null;
            } catch (Exception ex) {
                Log.e("HistoriesManager", "HistoriesManager: Constracter", ex);
            }
        }
        constant = this;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // pageid has no unique constraint, so each visit recorded for a page adds another row.
        String CREATE_TABLE = "CREATE TABLE " + table_His + " ( "
                + his_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + his_PageID + " INTEGER, "
                + his_Data + " TEXT )";

        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Appends one row per call, even for a page already present, and closes the connection right
     * after the insert.
     */
    public static void add(Context inContext, WikiPage inWikiPage){
        if (constant == null)
            new HistoriesManager(inContext);

        SQLiteDatabase db = constant.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(his_PageID, inWikiPage.getPageID());
        values.put(his_Data, WikiPage.getFullString(inWikiPage));

        db.insert(table_His,
                null,
                values);

        db.close();

    }

    /**
     * True when any row carries the given page ID, judged by whether the cursor has a first row.
     */
    public static boolean doesExist(Context inContext, int inPageID){

        if (constant == null)
            new HistoriesManager(inContext);

        SQLiteDatabase db = constant.getReadableDatabase();

        Cursor cursor =
                db.query(table_His,
                        COLUMNS,

                        " " + his_PageID + " = ?",
                        new String[] {String.valueOf(inPageID)},
                        null,
                        null,
                        null,
                        null);

        if (cursor != null) {
            boolean result  = cursor.moveToFirst();
            cursor.close();
            return result;
        }else{
            return false;
        }

    }

    /**
     * Fetches by row id, not by page ID, and returns the parsed page, or null when no row has that
     * id.
     */
    public WikiPage get(int inHistoryID){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor =
                db.query(table_His,
                        COLUMNS,

                        " " + his_ID + " = ?",
                        new String[] {String.valueOf(inHistoryID)},
                        null,
                        null,
                        null,
                        null);

        if (cursor != null) {
            WikiPage result = (cursor.moveToFirst()) ? WikiPage.getFromString(cursor.getString(2)) : null;

            cursor.close();
            return result;
        }else{
            return null;
        }

    }

    /**
     * Inserts each row at index 0, so the list is in reverse cursor order: rows read as 1, 2, 3
     * come back as 3, 2, 1.
     */
    public ArrayList<WikiPage> getHistories(){
        ArrayList<WikiPage> result = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT  * FROM " + table_His;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // newest entries first
                    result.add(0,WikiPage.getFromString(cursor.getString(2)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }



        return result;
    }

    /**
     * Deletes every row for the page's ID, so all recorded visits of that page go together; a null
     * page is ignored.
     */
    public void delete(WikiPage inWikiPage){
        if (inWikiPage == null)
            return;

        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(table_His,
                his_PageID + " = ?",
                new String[] {String.valueOf(inWikiPage.getPageID())});

        db.close();
    }

    /**
     * Deletes by each page's ID on one connection and closes it once at the end; elements must not
     * be null.
     */
    public void delete(ArrayList<WikiPage> inWikiPages){
        if (inWikiPages == null)
            return;

        SQLiteDatabase db = this.getWritableDatabase();

        for (WikiPage wikiPage: inWikiPages) {
            db.delete(table_His,
                his_PageID + " = ?",
                new String[] {String.valueOf(wikiPage.getPageID())});
        }



        db.close();
    }

    /**
     * Empties the table; AUTOINCREMENT ids continue from the highest one used before.
     */
    public void clear(){
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(table_His,
                null,
                null);

        db.close();
    }

    /**
     * Closes the shared manager and clears the field so the next static call builds a new one.
     */
    public static void dispose(){
        if (constant != null) {
            try {
                constant.close();
                constant = null;
            } catch (Exception ex){
                Log.e("HistoriesManager", "HistoriesManager: dispose", ex);
            }
        }
    }


}
