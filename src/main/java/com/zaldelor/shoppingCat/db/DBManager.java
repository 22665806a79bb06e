/*
 * A lazily created singleton that opens or creates the SQLite file info.db under the package's
 * data path and makes sure two tables exist. The history table has id, name and time columns. The
 * news table has id, content, type and time columns. The constructor opens the database before
 * creating the tables, because both create methods use the open sqLiteDatabase. Every method works
 * on this one shared connection. Each query reads columns by name and closes its cursor on both
 * the found and the not-found path. The list queries return rows newest first by the time column.
 */
package com.zaldelor.shoppingCat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zaldelor.shoppingCat.bean.History;
import com.zaldelor.shoppingCat.bean.News;
import com.zaldelor.shoppingCat.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理类
 */

public class DBManager {
    /**
     * volatile makes double-checked locking work: another thread never sees a reference to a
     * DBManager whose constructor has not finished.
     */
    private static volatile DBManager dbManager;
    public final static String PACKAGE_NAME = "com.zaldelor.shoppingCat";//数据库的包名
    private final String DATABASE_NAME = "info.db";//数据库名
    private final String TABLE_NAME = "history";//历史记录表的表名
    private final String TABLE_NEWS_NAME = "news";//新闻表的表名
    private SQLiteDatabase sqLiteDatabase;
    private String tag = "DBManager";

    private DBManager() {
        openDataBase();
        createHistoryTable();
        createNewsTable();
    }

    public static DBManager getDBManager() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building, and opening, a separate
        // instance.
        if (dbManager == null) {
            synchronized (DBManager.class) {
                if (dbManager == null) {
                    dbManager = new DBManager();
                }
            }
        }
        return dbManager;
    }

    /*打开数据库的方法*/
    private void openDataBase() {
        //先给定数据库的存储路径：默认的存储路径是  /data/data/PACKAGE_NAME/db_file
        File file = new File("/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME, DATABASE_NAME);
        //防呆处理:判断当前的parent路径是否存在
        if (!file.getParentFile().exists()) {
            // Creates the missing parent directory so openOrCreateDatabase can create the file
            // inside it.
            file.getParentFile().mkdirs();
            LogUtils.e("dataBaseFile", "no file");
        }
        LogUtils.e(tag, " Environment.getDataDirectory().getAbsolutePath() = " + Environment.getDataDirectory().getAbsolutePath());
        // When the data directory is /data, the file is
        // /data/data/com.zaldelor.shoppingCat/info.db.
        sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    //news表的列名
    private class NewsDbColumn {
        /**
         * These names are used both in the CREATE TABLE statement and in the queries, which keeps
         * schema and reads in step.
         */
        public static final String ID = "id";
        public static final String CONTENT = "content";
        public static final String TIME = "time";
        public static final String TYPE = "type";
    }

    //创建表
    private void createNewsTable() {
        // IF NOT EXISTS makes this a no-op on later starts. A table that already exists keeps its
        // old columns even if this statement changes.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NEWS_NAME +
                "(" + NewsDbColumn.ID + " Integer PRIMARY KEY AUTOINCREMENT,"
                + NewsDbColumn.CONTENT + " varchar,"
                + NewsDbColumn.TYPE + " varchar,"
                + NewsDbColumn.TIME + " datetime" + ")";
        sqLiteDatabase.execSQL(sql);
    }

    //历史记录表的列名
    private class HistoryDbColumn {
        public static final String ID = "id";
        /**
         * CONTENT maps to the column "name", not "content". The literal "name=?" in queryByContent
         * relies on this.
         */
        public static final String CONTENT = "name";
        public static final String TIME = "time";

    }

    private void createHistoryTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                "(" + HistoryDbColumn.ID + " Integer PRIMARY KEY AUTOINCREMENT,"
                + HistoryDbColumn.CONTENT + " varchar," +
                HistoryDbColumn.TIME + " datetime" + ")";
        sqLiteDatabase.execSQL(sql);
    }

/*
 1：插入
    * cv:里面就是需要插入到数据库当中的数据
    * long:代表插入到数据库当中那一行的Id（索引）
 */

    public long insert(History history) {
        ContentValues cv = new ContentValues();//这里cv就类似于一个map了，只是类型不一样
        cv.put(HistoryDbColumn.CONTENT, history.getContent());
        cv.put(HistoryDbColumn.TIME, history.getTime());
        // SQLiteDatabase.insert returns the new row id, or -1 on failure.
        long row = sqLiteDatabase.insert(TABLE_NAME, null, cv);
        return row;
    }

    public long insertIntoNews(News news) {
        ContentValues cv = new ContentValues();//这里cv就类似于一个map了，只是类型不一样
        cv.put(NewsDbColumn.CONTENT, news.getContent());
        cv.put(NewsDbColumn.TIME, news.getTime());
        cv.put(NewsDbColumn.TYPE, news.getType());
        long row = sqLiteDatabase.insert(TABLE_NEWS_NAME, null, cv);
        return row;
    }

    /*
     2：删除
     * "id=?":可以理解是一个数据库语句
     * new String[]{id：}位传进去的数值
    */
    public long delete(int id) {
        // Returns how many rows were deleted: 0 when no row has this id, 1 when one does.
        long row = sqLiteDatabase.delete(TABLE_NAME, "id=?", new String[]{String.valueOf(id)});
        return row;
    }

    public long deleteAll() {
        // A null where clause deletes every row. AUTOINCREMENT still does not reuse old ids, so
        // new rows keep counting up.
        long row = sqLiteDatabase.delete(TABLE_NAME, null, null);
        return row;
    }


    /*
      3：更新
      * ContentValues:里面存放的就是一个更新的对象数据
      * "id=?":按id更新对应的记录
     */
    public long update(History history, int id) {
        ContentValues cv = new ContentValues();
        cv.put(HistoryDbColumn.CONTENT, history.getContent());
        cv.put(HistoryDbColumn.TIME, history.getTime());
        // Returns the number of rows changed, which is 0 when the id does not exist.
        long row = sqLiteDatabase.update(TABLE_NAME, cv, "id=?", new String[]{String.valueOf(id)});
        return row;
    }



    /*
     4.1:查询单条记录
     * 按id查询历史记录表，查询全部列
    */

    public History qurey(int id) {
        History history = null;
        // Returns null when no row matches the id.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, "id=?",
                new String[]{String.valueOf(id)}, null, null, null);
        //处理结果：只取第一行
        if (cursor != null && cursor.moveToNext()) {
            history = new History();
            history.setId(cursor.getInt(cursor.getColumnIndex(HistoryDbColumn.ID)));
            history.setContent(cursor.getString(cursor.getColumnIndex(HistoryDbColumn.CONTENT)));
            history.setTime(cursor.getString(cursor.getColumnIndex(HistoryDbColumn.TIME)));
        }
        if (cursor != null) {
            cursor.close();
        }
        return history;
    }



    /*
     4.2:查询所有记录
    */
    public List<History> queryAll() {
        List<History> historys = new ArrayList<History>();
        // time is compared as text, so newest-first holds only if the stored strings sort in time
        // order, for example a zero-padded year-first format.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, null, null,
                null, null, HistoryDbColumn.TIME + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LogUtils.e(tag, "queryAll");
                History history = new History();
                history.setId(cursor.getInt(cursor.getColumnIndex(HistoryDbColumn.ID)));
                history.setContent(cursor.getString(cursor.getColumnIndex(HistoryDbColumn.CONTENT)));
                history.setTime(cursor.getString(cursor.getColumnIndex(HistoryDbColumn.TIME)));
                historys.add(history);
            }
            cursor.close();
        }
        return historys;
    }


    public List<String> getHistorys() {
        // Same order as queryAll but keeps only the name values. Duplicate names stay in the list.
        List<String> list = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, null, null,
                null, null, HistoryDbColumn.TIME + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String content = cursor.getString(cursor.getColumnIndex(HistoryDbColumn.CONTENT));
                list.add(content);
            }
            cursor.close();
        }
        return list;
    }

    public long deleteNewsByType(String type) {
        // String.valueOf turns a null type into the text "null", so a null argument matches only
        // rows whose type is literally that text.
        long row = sqLiteDatabase.delete(TABLE_NEWS_NAME, "type=?", new String[]{String.valueOf(type)});
        return row;
    }


    /*
     4.2:按type查询新闻
    */
    public List<News> queryNewsByType(String type) {
        List<News> newsList = new ArrayList<News>();
        // Returns an empty list, not null, when no news has this type.
        Cursor cursor = sqLiteDatabase.query(TABLE_NEWS_NAME, null, "type=?", new String[]{type},
                null, null, NewsDbColumn.TIME + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LogUtils.e(tag, "queryNewsByType");
                News news = new News();
                news.setId(cursor.getInt(cursor.getColumnIndex(NewsDbColumn.ID)));
                news.setContent(cursor.getString(cursor.getColumnIndex(NewsDbColumn.CONTENT)));
                news.setType(cursor.getString(cursor.getColumnIndex(NewsDbColumn.TYPE)));
                news.setTime(cursor.getString(cursor.getColumnIndex(NewsDbColumn.TIME)));
                newsList.add(news);
            }
            cursor.close();
        }
        return newsList;
    }


    /*
     4.2:根据type查询新闻
    */
    public String selectNewsContentByType(String type) {
        String newsContent = null;
        // Reads only the content column, newest first, with limit "1". The result is the latest
        // content for this type, or null when there is none.
        Cursor cursor = sqLiteDatabase.query(TABLE_NEWS_NAME, new String[]{NewsDbColumn.CONTENT},
                "type=?", new String[]{type}, null, null, NewsDbColumn.TIME + " desc",
                "1");
        if (cursor != null && cursor.moveToNext()) {
            newsContent = cursor.getString(cursor.getColumnIndex(NewsDbColumn.CONTENT));
            LogUtils.e(tag, "newsContent");
        }
        if (cursor != null) {
            cursor.close();
        }
        return newsContent;
    }

    public History queryByContent(String content) {
        History history = null;
        // Matches the name column exactly. With no ORDER BY, which of several equal names comes
        // back first is not fixed, and the result is null when none match.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, "name=?",
                new String[]{content}, null, null, null);
        //处理结果：只取第一行
        if (cursor != null && cursor.moveToNext()) {
            history = new History();
            history.setId(cursor.getInt(cursor.getColumnIndex(HistoryDbColumn.ID)));
            history.setContent(cursor.getString(cursor.getColumnIndex(HistoryDbColumn.CONTENT)));
            history.setTime(cursor.getString(cursor.getColumnIndex(HistoryDbColumn.TIME)));
        }
        if (cursor != null) {
            cursor.close();
        }
        return history;
    }


}
