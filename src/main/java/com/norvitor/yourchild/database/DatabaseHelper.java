/*
 * Keeps a local SQLite copy of YouTubeVideo records in a single table with title, description,
 * thumbnail, id and channel text columns. SQLiteOpenHelper calls onCreate when the database file
 * is first made and onUpgrade when DATABASE_VERSION rises. Each public method opens the database,
 * does one insert, delete or query and closes it again.
 */
package com.norvitor.yourchild.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norvitor.yourchild.model.YouTubeVideo;

public class DatabaseHelper  extends SQLiteOpenHelper {

    public static final String DATABASE_NAME ="my_videos.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 1;

    // YouTubeVideo tablosu oluşturma sorgusu
    private static final String TABLE_VIDEO_CREATE ="CREATE TABLE YouTubeVideo (title TEXT, description TEXT, thumbnail TEXT ,id TEXT,channel TEXT)";
    public DatabaseHelper(Context c) {
        super(c, DATABASE_NAME,null,DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_VIDEO_CREATE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it empty, so every stored video is lost.
        db.execSQL("DROP TABLE IF EXISTS YouTubeVideo");
        onCreate(db);
    }


    public void addYouTubeVideo(YouTubeVideo video) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", video.getTitle());
        values.put("description", video.getDescription());
        values.put("thumbnail", video.getThumbnail());
        values.put("id", video.getId());
        values.put("channel", video.getChannel());

        // SQLiteDatabase.insert returns -1 when the row cannot be written, which the check below
        // tests.
        long id = db.insert("YouTubeVideo", null, values); // sqlite kendi id'sini oluşturuyor
        if (id > -1)
        {
            Log.i("DatabaseHelper", "Not başarıyla kaydedildi");
        }
        else {
            Log.i("DatabaseHelper", "Not kaydedilemedi");
        }
        db.close();
    }

    /**
     * Deletes every row whose id matches, so duplicate copies of one video all go. Any exception
     * is caught and only skipped, so the caller is never told of a failure.
     */
    public void deleteYouTubeVideo(final String id){

        try {

            SQLiteDatabase db = this.getWritableDatabase();

            db.delete("YouTubeVideo","id=?",new String[]{id});
            db.close();
            Log.i("DatabaseHelperDelete", "deleted");
        }catch (Exception ex){

        }
    }


    public YouTubeVideo getYouTubeVideo(String videoId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // This object is returned even when no row matches, with none of its fields set by this
        // method.
        YouTubeVideo video=new YouTubeVideo();

        Cursor cursor=db.query("YouTubeVideo",new String[]{"channel","description","id","thumbnail","title"},"id = ?",new String[]{videoId},null,null,"id DESC");

        // Each matching row overwrites the previous one, so with two rows for id "abc" the caller
        // gets whichever the cursor reads last.
        while (cursor.moveToNext()){
            // Columns are looked up by name, so the projection's order does not matter.
            video.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
            video.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            video.setId(cursor.getString(cursor.getColumnIndex("id")));
            video.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
            video.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            Log.i("DatabaseHelper", "Not başarıyla getirildi"+cursor.getString(cursor.getColumnIndex("channel")));
        }

        cursor.close();
        db.close();
        return video;
    }
}
