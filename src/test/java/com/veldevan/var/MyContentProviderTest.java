/*
 * Tests MyContentProvider through the application's ContentResolver. It covers the prefilled
 * 30-row alphabet table, the empty season table, and data rows inserted, queried and deleted by an
 * id appended to the path. It also checks the handling of an unknown path and the upgrade of a
 * version-1 database file. Helpers close each cursor with try-with-resources.
 */
package com.veldevan.var;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.veldevan.var.db.MyContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyContentProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Queries with no projection or selection; a null cursor would make this throw, so it is used
     * only with paths the provider knows.
     */
    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void alphabetHasThirtyRowsInIdOrder() {
        try (Cursor cursor = resolver.query(MyContentProvider.ALFABET_CONTENT_URI, null, null, null, null)) {
            assertEquals(30, cursor.getCount());
            // Ids must run 1, 2, … 30 in cursor order, so this checks the provider's row order as
            // well as the values.
            for (int id = 1; cursor.moveToNext(); id++) {
                assertEquals(id, cursor.getInt(cursor.getColumnIndex("id")));
            }
            cursor.moveToFirst();
            assertEquals("#", cursor.getString(cursor.getColumnIndex("character")));
            assertEquals("1", cursor.getString(cursor.getColumnIndex("s_character")));
            cursor.moveToLast();
            assertEquals("Я", cursor.getString(cursor.getColumnIndex("character")));
        }
        // The season table exists but starts with no rows.
        assertEquals(0, count(MyContentProvider.SEASON_CONTENT_URI));
    }

    @Test
    public void dataRowsAreInsertedQueriedAndDeletedById() {
        ContentValues values = new ContentValues();
        values.put("id", 7);
        values.put("url", "/serial-7.html");
        values.put("product_data", "{}");
        // Insert returns the data URI with the new row's id appended, here ".../7".
        Uri seven = Uri.withAppendedPath(MyContentProvider.DATA_CONTENT_URI, "7");
        assertEquals(seven, resolver.insert(MyContentProvider.DATA_CONTENT_URI, values));
        // The same values are reused, so the second row differs only by its id, 8.
        values.put("id", 8);
        resolver.insert(MyContentProvider.DATA_CONTENT_URI, values);

        // An id path selects one row only, while the bare path counts both rows; delete returns
        // the number of rows removed.
        assertEquals(1, count(seven));
        assertEquals(2, count(MyContentProvider.DATA_CONTENT_URI));
        assertEquals(1, resolver.delete(seven, null, null));
        assertEquals(0, count(seven));
        assertEquals(1, count(MyContentProvider.DATA_CONTENT_URI));
    }

    @Test
    public void unknownUriQueriesNullAndRefusesDelete() {
        // Same authority as the provider but a path it does not match: query gives null, delete
        // throws IllegalArgumentException, and fail() runs only if no exception came.
        Uri unknown = Uri.parse("content://com.veldevan.var.providers.SERIALSVAR/unknown");
        assertNull(resolver.query(unknown, null, null, null, null));
        try {
            resolver.delete(unknown, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void versionOneDatabaseGetsTheAlphabetRefilled() {
        // Writes a version-1 db.sqlite before this test's first query, so the provider opens a
        // file at version 1 and upgrades it.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("db.sqlite");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table data( id integer, url text, product_data text)");
        db.execSQL("create table alfabet( id integer primary key autoincrement, character text, s_character text, s_count int)");
        // The old file holds just row "#" with count 0; after the upgrade there are 30 rows, and
        // row 1 reads "237", so the table was refilled rather than kept.
        db.execSQL("insert into alfabet values (1, '#', '1', 0)");
        db.setVersion(1);
        db.close();

        try (Cursor cursor = resolver.query(MyContentProvider.ALFABET_CONTENT_URI, null, null, null, null)) {
            assertEquals(30, cursor.getCount());
            cursor.moveToFirst();
            // s_count is an int column, read here as its text.
            assertEquals("237", cursor.getString(cursor.getColumnIndex("s_count")));
        }
    }
}
