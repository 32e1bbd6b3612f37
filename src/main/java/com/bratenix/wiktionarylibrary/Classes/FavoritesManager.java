/*
 * Stores favourite dictionary pages in a local SQLite table, one row per add, holding the page ID
 * and the page serialized by WikiPage.getFullString. A static field keeps the most recently built
 * manager. The static add, doesExist and getRandomFav calls create a manager from the given
 * context when none exists, while the instance methods work on the manager they are called on.
 * Stored rows are turned back into pages with WikiPage.getFromString on the data column.
 */
package com.bratenix.wiktionarylibrary.Classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class FavoritesManager extends SQLiteOpenHelper {
    /**
     * Latest manager built; the constructor closes any earlier one before replacing it.
     */
    private static FavoritesManager constant;


    /**
     * Schema version passed to SQLiteOpenHelper; onUpgrade does nothing, so raising it leaves the
     * existing table as it is.
     */
    private static final int database_VERSION = 1;
    private static final String database_NAME = "FavoritesDB";

    private static final String table_Favs = "favorites";

    private static final String fav_ID = "id";
    private static final String fav_PageID = "pageid";
    private static final String fav_Data = "data";

    /**
     * Query column order. Reads take index 2 as the data column, so this order and the table's
     * column order must stay in step.
     */
    private static final String[] COLUMNS = {fav_ID,fav_PageID,fav_Data};

    /**
     * An exception from closing the previous shared manager is only logged, and the new manager
     * takes its place anyway.
     */
    public FavoritesManager(Context context) {
        super(context, database_NAME, null, database_VERSION);
        if (constant != null){
            try {
                constant.close();
                constant = null;
            } catch (Exception ex) {
                Log.e("FavoritesManager", "FavoritesManager: Constracter", ex);
            }
        }
        constant = this;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns id. pageid has no unique constraint, so adding the same page twice gives
        // two rows.
        String CREATE_TABLE = "CREATE TABLE " + table_Favs + " ( "
                + fav_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + fav_PageID + " INTEGER, "
                + fav_Data + " TEXT )";

        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Inserts without checking doesExist, so a caller that wants one row per page has to check
     * first. The database is closed afterwards, and SQLiteOpenHelper reopens it on the next get
     * call.
     */
    public static void add(Context inContext, WikiPage inWikiPage){
        if (constant == null)
            new FavoritesManager(inContext);

        SQLiteDatabase db = constant.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(fav_PageID, inWikiPage.getPageID());
        values.put(fav_Data, WikiPage.getFullString(inWikiPage));

        db.insert(table_Favs,
                null,
                values);

        db.close();

    }

    /**
     * True when at least one row has the given page ID; the match is on pageid, not on the row id.
     */
    public static boolean doesExist(Context inContext, int inPageID){
        if (constant == null)
            new FavoritesManager(inContext);

        SQLiteDatabase db = constant.getReadableDatabase();

        Cursor cursor =
                db.query(table_Favs,
                        COLUMNS,

                        " " + fav_PageID + " = ?",
                        new String[] {String.valueOf(inPageID)},
                        null,
                        null,
                        null,
                        null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursor.close();
                db.close();
                return true;
            }
            else {
                cursor.close();
                db.close();
                return false;
            }
        }
        db.close();
        return false;
    }

    /**
     * Looks up by the row id column rather than by page ID and returns the parsed page, or null
     * when no row has that id.
     */
    public WikiPage get(int inFavID){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor =
                db.query(table_Favs,
                        COLUMNS,

                        " " + fav_ID + " = ?",
                        new String[] {String.valueOf(inFavID)},
                        null,
                        null,
                        null,
                        null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                WikiPage result = WikiPage.getFromString(cursor.getString(2));
                cursor.close();
                db.close();
                return result;
            }
            else {
                cursor.close();
                db.close();
                return null;
            }
        }else {
            cursor.close();
            db.close();
        }
        return null;
    }

    /**
     * Returns every stored page in the order the plain SELECT yields, since there is no ORDER BY;
     * an empty table gives an empty list.
     */
    public ArrayList<WikiPage> getFavs(){
        ArrayList<WikiPage> result = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT  * FROM " + table_Favs;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    result.add(WikiPage.getFromString(cursor.getString(2)));
                } while (cursor.moveToNext());
            }
        }

        cursor.close();
        db.close();

        return result;
    }

    /**
     * Removes every row with the page's ID, so duplicates from repeated adds all go at once; a
     * null page is ignored.
     */
    public void delete(WikiPage inWikiPage){
        if (inWikiPage == null)
            return;

        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(table_Favs,
                fav_PageID + " = ?",
                new String[] {String.valueOf(inWikiPage.getPageID())});

        db.close();
    }

    /**
     * Runs one delete per page on the same open connection and closes it once at the end; each
     * element's ID is read, so the list must hold no null entries.
     */
    public void delete(ArrayList<WikiPage> inWikiPages){
        if (inWikiPages == null)
            return;

        SQLiteDatabase db = this.getWritableDatabase();

        for (WikiPage wikiPage: inWikiPages) {
            db.delete(table_Favs,
                fav_PageID + " = ?",
                new String[] {String.valueOf(wikiPage.getPageID())});
        }

        db.close();
    }

    /**
     * Deletes all rows but keeps the table; AUTOINCREMENT ids keep growing after a clear.
     */
    public void clear(){
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(table_Favs,
            null,
            null);

        db.close();
    }

    public static WikiPage getRandomFav(Context inContext) {
        if (constant == null) {
            new FavoritesManager(inContext);
        }

        SQLiteDatabase db = constant.getWritableDatabase();

        // ORDER BY RANDOM() shuffles all rows and the first is taken, so each row has the same
        // chance; an empty table returns null.
        String query = "SELECT * FROM " + table_Favs + " ORDER BY RANDOM()";

        Cursor cursor = db.rawQuery(query, null);

        WikiPage result = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = WikiPage.getFromString(cursor.getString(2));
            }
            cursor.close();
        }

        return result;
    }


    /**
     * Closes the shared manager and clears the field, so the next static call creates a new one
     * from its context.
     */
    public static void dispose(){
        if (constant != null) {
            try {
                constant.close();
                constant = null;
            } catch (Exception ex){
                Log.e("FavoritesManager", "FavoritesManager: dispose", ex);
            }
        }
    }


}
