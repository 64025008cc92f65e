/*
 * Exposes a local SQLite database through content Uris under one authority, with a static
 * UriMatcher routing each call to a table. Every query, insert, delete and update reopens the
 * writable database through DBHelper and stores it in the shared db field. DBHelper creates the
 * data, serials and alfabet tables and seeds the alphabet on first creation, and reseeds it when
 * upgrading from version 1. Queries serve all three tables, while insert, delete and update act
 * only on the data table. Changes are announced through the ContentResolver so that registered
 * cursors can refresh.
 */
package com.veldevan.var.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Cursors from query are registered on each table's base Uri, and insert, delete and update
 * announce changes, so callers can observe the data without polling.
 */
public class MyContentProvider extends ContentProvider {

    /**
     * Used for all logging, including the inner DBHelper.
     */
    final String LOG_TAG = "MyContentProvider";

    // база данных
    static final String DB_NAME = "db.sqlite";
    /**
     * When this exceeds the installed version, SQLiteOpenHelper calls onUpgrade, which only acts
     * when the old version is 1.
     */
    static final int DB_VERSION = 2;


    // имена таблиц
    private static final String DB_TABLE_DATA = "data";
    /**
     * Created by DB_CREATE_SEASONS with an autoincrement id, a season number and a title.
     */
    private static final String DB_TABLE_SERIALS = "serials";
    /**
     * Seeded with 30 rows, ids 1 to 30, where row 1 has character '#' and s_character '1', and
     * each later row repeats its Cyrillic letter in both columns.
     */
    private static final String DB_TABLE_ALFABET = "alfabet";


    // Поля таблицы data
    static final String DATA_ID = "id";

    // скрипт создания таблицы
    private static final String DB_CREATE_DATA = "create table "
            + DB_TABLE_DATA + "( id integer, "
            + " url text,  product_data text" +");";

    // скрипт создания таблицы
    private static final String DB_CREATE_SEASONS = "create table "
            + DB_TABLE_SERIALS + "( id integer primary key autoincrement, "
            + " season int,  title text" +");";

    // скрипт создания таблицы
    private static final String DB_CREATE_ALFABET = "create table "
            + DB_TABLE_ALFABET + "( id integer primary key autoincrement, "
            + " character text,  s_character text,  s_count int" +");";

    // скрипт удаления всех записей в таблице
    private static final String DATABASE_CLEAR_ALFABET = "delete from "
            + DB_TABLE_ALFABET;



    // скрипт заполнения таблицы буквами алфавита
    private static final String DATABASE_INSERT_ALFABET = "INSERT INTO '"
            + DB_TABLE_ALFABET + "'(id, character, s_character, s_count) VALUES " +
            "('1','#', '1','237'),('2','А', 'А','364'),('3','Б', 'Б','639')," +
            "('4','В', 'В','864'),('5','Г', 'Г','412'),('6','Д', 'Д','849')," +
            "('7','Е', 'Е','54'),('8','Ж', 'Ж','203'),('9','З', 'З','424')," +
            "('10','И', 'И','350'),('11','Й', 'Й','6'),('12','К', 'К','914')," +
            "('13','Л', 'Л','417'),('14','М', 'М','840'),('15','Н', 'Н','647')," +
            "('16','О', 'О','549'),('17','П', 'П','1317'),('18','Р', 'Р','387')," +
            "('19','С', 'С','1195'),('20','Т', 'Т','614'),('21','У', 'У','260')," +
            "('22','Ф', 'Ф','126'),('23','Х', 'Х','196'),('24','Ц', 'Ц','66')," +
            "('25','Ч', 'Ч','277'),('26','Ш', 'Ш','175'),('27','Щ', 'Щ','7')," +
            "('28','Э', 'Э','147'),('29','Ю', 'Ю','20'),('30','Я', 'Я','120');";



    // Uri
    // authority
    static final String AUTHORITY = "com.veldevan.var.providers.SERIALSVAR";

    // path
    static final String DATA_PATH = "data";
    static final String SERIALS_PATH = "serials";
    static final String ALFABET_PATH = "alfabet";

    // Общий Uri
    public static final Uri DATA_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + DATA_PATH);
    /**
     * Used as the notification Uri for serials list cursors.
     */
    public static final Uri SEASON_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + SERIALS_PATH);
    public static final Uri ALFABET_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + ALFABET_PATH);


    // Типы данных
    // набор строк
    static final String SEASON_CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
            + AUTHORITY + "." + SERIALS_PATH;
    // строка
    static final String SEASON_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
            + AUTHORITY + "." + SERIALS_PATH;

    // набор строк
    static final String DATA_CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
            + AUTHORITY + "." + DATA_PATH;
    // строка
    static final String DATA_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
            + AUTHORITY + "." + DATA_PATH;

    // Типы данных
    // набор строк
    static final String ALFABET_CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
            + AUTHORITY + "." + ALFABET_PATH;
    // строка
    static final String ALFABET_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd."
            + AUTHORITY + "." + ALFABET_PATH;

    // UriMatcher
    // общий Uri
    static final int URI_DATA = 1;
    // Uri с указанным ID
    static final int URI_DATA_ID = 2;

    static final int URI_SEASON = 3;
    static final int URI_SEASON_ID = 4;

    static final int URI_ALFABET = 5;
    static final int URI_ALFABET_ID = 6;

    // описание и создание UriMatcher
    private static final UriMatcher uriMatcher;
    static {
        // Any Uri not registered below matches NO_MATCH and reaches the default branches.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);


        uriMatcher.addURI(AUTHORITY, DATA_PATH, URI_DATA);
        // "#" matches a single all-digit segment, so the id later read from getLastPathSegment is
        // numeric, e.g. data/42 yields "42".
        uriMatcher.addURI(AUTHORITY, DATA_PATH + "/#", URI_DATA_ID);

        uriMatcher.addURI(AUTHORITY, SERIALS_PATH, URI_SEASON);
        uriMatcher.addURI(AUTHORITY, SERIALS_PATH + "/#", URI_SEASON_ID);

        uriMatcher.addURI(AUTHORITY, ALFABET_PATH, URI_ALFABET);
        uriMatcher.addURI(AUTHORITY, ALFABET_PATH + "/#", URI_ALFABET_ID);


    }

    /**
     * Built in onCreate, which must run before any other method reaches for the database.
     */
    DBHelper dbHelper;
    /**
     * Reassigned on each call; SQLiteOpenHelper keeps one open database and hands back the same
     * instance.
     */
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        Log.d(LOG_TAG, "onCreate 1");
        // подключаемся к БД
        dbHelper = new DBHelper(getContext());
        // The database is not opened here, so creation or upgrade happens on the first
        // getWritableDatabase call.
        return true;
    }




    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        Cursor cursor;
        Log.d(LOG_TAG, "query, " + uri.toString());
        // Opening writable even for reads means the first query can trigger DBHelper.onCreate or
        // onUpgrade.
        db = dbHelper.getWritableDatabase();


        // проверяем Uri
        switch (uriMatcher.match(uri)) {

            case URI_DATA: // общий Uri
                Log.d(LOG_TAG, "URI_DATA");
                // Если сортировка не указана,
                // ставим свою - по id
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder =  DATA_ID + " ASC";
                }
                // проводим запрос
                cursor = db.query(DB_TABLE_DATA, projection, selection,
                        selectionArgs, null, null, sortOrder);

                // Registers the cursor on the base data Uri so that changes announced for that Uri
                // reach the cursor's observers.
                cursor.setNotificationUri(getContext().getContentResolver(),
                        DATA_CONTENT_URI);
                break;
            case URI_DATA_ID: // Uri с ID

                String id = uri.getLastPathSegment();
                Log.d(LOG_TAG, "URI_DATA_ID, " + id);
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    // For data/7 with no selection this gives "id = 7", and with "url = ?" it
                    // gives "url = ? AND id = 7". The caller's selectionArgs still bind only their
                    // own placeholders because the id is written inline.
                    selection =  DATA_ID + " = " + id;
                } else {
                    selection = selection + " AND " +  DATA_ID + " = " + id;
                }
                // проводим запрос
                cursor = db.query(DB_TABLE_DATA, projection, selection,
                        selectionArgs, null, null, sortOrder);
                // The item cursor watches the base data Uri, not the item Uri.
                cursor.setNotificationUri(getContext().getContentResolver(),
                        DATA_CONTENT_URI);
                break;

            // Serials list, sorted by default on its autoincrement id.
            case URI_SEASON: // общий Uri
                Log.d(LOG_TAG, "URI_DATA");
                // Если сортировка не указана,
                // ставим свою - по id
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder =  DATA_ID + " ASC";
                }
                // проводим запрос
                cursor = db.query(DB_TABLE_SERIALS, projection, selection,
                        selectionArgs, null, null, sortOrder);

                cursor.setNotificationUri(getContext().getContentResolver(),
                        SEASON_CONTENT_URI);
                break;

            // With the default order the seeded rows come back from id 1 ('#') to 30.
            case URI_ALFABET: // общий Uri
                Log.d(LOG_TAG, "URI_ALFABET");
                // Если сортировка не указана,
                // ставим свою - по id
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder =  DATA_ID + " ASC";
                }
                // проводим запрос
                cursor = db.query(DB_TABLE_ALFABET, projection, selection,
                        selectionArgs, null, null, sortOrder);

                cursor.setNotificationUri(getContext().getContentResolver(),
                        ALFABET_CONTENT_URI);
                break;

            default:
                Log.e(LOG_TAG, "Wrong URI:" + uri);
                // Unmatched Uris get a null cursor rather than an exception, unlike delete.
                cursor = null;

        }

        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.d(LOG_TAG, "insert, " + uri.toString());
        db = dbHelper.getWritableDatabase();

        // проверяем Uri
        int uriType = uriMatcher.match(uri);
        // Only the data list Uri inserts, so any other Uri returns null and announces nothing.
        Uri resultUri = null;

        switch (uriType) {
            case URI_DATA: // общий Uri
                // SQLiteDatabase.insert returns -1 on failure, in which case the returned Uri ends
                // in /-1 and the change is still announced. Otherwise it ends in the id column's
                // value, which the item Uris select on, rather than in the rowid.
                long rowID = db.insert(DB_TABLE_DATA, null, values);
                // The id column is a plain integer, not a key, so values with id 15 stored at
                // rowid 3 give data/15, while values without an id give data/3.
                Long id = values.getAsLong(DATA_ID);
                resultUri = ContentUris.withAppendedId(DATA_CONTENT_URI, rowID == -1 || id == null ? rowID : id);
                // оповещаем об изменении данных
                getContext().getContentResolver().notifyChange(resultUri, null);
                break;
        }

        return resultUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.d(LOG_TAG, "delete, " + uri.toString());
        db = dbHelper.getWritableDatabase();

        // проверяем Uri
        int uriType = uriMatcher.match(uri);
        int rowCnt = 0;

        switch (uriType) {
            case URI_DATA: // общий Uri
                Log.d(LOG_TAG, "URI_DATA");
                // удаляем все записи
                selection = null;
                // The caller's selection and arguments are dropped, so the list Uri always deletes
                // every row and returns how many there were.
                rowCnt = db.delete(DB_TABLE_DATA, selection, null);
                break;
            case URI_DATA_ID: // Uri с ID
                String id = uri.getLastPathSegment();
                Log.d(LOG_TAG, "URI_DATA_ID, " + id);
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    // Same composition as in query. Because id is not unique, every row sharing
                    // that id is deleted.
                    selection =  DATA_ID + " = " + id;
                } else {
                    selection = selection + " AND " +  DATA_ID + " = " + id;
                }
                // проводим запрос
                rowCnt = db.delete(DB_TABLE_DATA, selection, selectionArgs);
                break;
            default:
                // Thrown before the notification, so nothing is announced for unknown Uris.
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        // Announces the Uri exactly as given, even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowCnt;
    }




    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        Log.d(LOG_TAG, "update, " + uri.toString());
        db = dbHelper.getWritableDatabase();
        // проверяем Uri
        int uriType = uriMatcher.match(uri);
        int rowCnt = 0;

        switch (uriType) {
            case URI_DATA: // общий Uri
                // The list Uri updates nothing and returns 0.
                Log.e(LOG_TAG, "Wrong URI:" + uri);
                break;
            case URI_DATA_ID: // Uri с ID
                String id = uri.getLastPathSegment();
                Log.d(LOG_TAG, "LAST URI_DATA_ID, " + id);
                // добавляем ID к условию выборки
                if (TextUtils.isEmpty(selection)) {
                    selection =  DATA_ID + " = " + id;
                } else {
                    selection = selection + " AND " +  DATA_ID + " = " + id;
                }
                // обновляем
                rowCnt = db.update(DB_TABLE_DATA, values, selection, selectionArgs);
                // сообщение
                getContext().getContentResolver().notifyChange(uri, null);
                // Only this branch announces a change, since other Uris change no rows.
                break;
            default:
                Log.e(LOG_TAG, "Wrong URI:" + uri);
        }
        // Number of rows matched by the update, or 0 when no branch ran it.
        return rowCnt;
    }


    @Override
    public String getType(Uri uri) {
        Log.d(LOG_TAG, "getType, " + uri.toString());
        switch (uriMatcher.match(uri)) {

            case URI_DATA: // общий Uri
                return DATA_CONTENT_TYPE;
            case URI_DATA_ID: // Uri с ID
                // Types follow the vnd.android.cursor.dir and vnd.android.cursor.item pattern,
                // e.g. "vnd.android.cursor.item/vnd.com.veldevan.var.providers.SERIALSVAR.data".
                return DATA_CONTENT_ITEM_TYPE;

            case URI_ALFABET: // общий Uri
                return ALFABET_CONTENT_TYPE;
            case URI_ALFABET_ID: // Uri с ID
                return ALFABET_CONTENT_ITEM_TYPE;

        }
        // Any other match code, the serials Uris among them, gets no type.
        return null;
    }


    // класс по созданию и управлению БД
    private class DBHelper extends SQLiteOpenHelper {
        Context context;

        /**
         * The null factory gives default cursors, and DB_VERSION decides whether onCreate or
         * onUpgrade runs on first open.
         */
        public DBHelper(Context context) {
            // конструктор суперкласса
            super(context, DB_NAME, null, DB_VERSION);
            this.context = context;
        }

        /**
         * Runs once, when the database file does not exist yet. The seed runs last because the
         * alfabet table must exist first.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // создаем таблицу с полями
            db.execSQL(DB_CREATE_DATA);
            db.execSQL(DB_CREATE_SEASONS);
            // Created without rows, so it stays empty until inserted into.
            db.execSQL(DB_CREATE_ALFABET);
            // Заполняем таблицу справочником алфавита
            db.execSQL(DATABASE_INSERT_ALFABET);

        }

        /**
         * Keeps data and serials rows and replaces only the alphabet. The table is cleared first
         * because the seed inserts explicit ids 1 to 30 into a primary key, which would collide
         * with the existing rows.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades from any other old version leave the database unchanged.
            if (oldVersion == 1) {
                Log.d(LOG_TAG, " update database");
                // удаляем все записи из таблицы алфавита
                db.execSQL(DATABASE_CLEAR_ALFABET);
                // Заполняем таблицу справочником алфавита
                db.execSQL(DATABASE_INSERT_ALFABET);
            }
        }
    }



}
