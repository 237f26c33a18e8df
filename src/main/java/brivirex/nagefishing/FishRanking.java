/*
 * Stores each landed catch as a row in a local SQLite table and reads back ranked lists from it.
 * The constructor only creates the helper. open() must be called before any query or
 * addFishRecord, because those use the db field that open() assigns, and close() releases the
 * connection through the helper. Every query sorts by size, largest first, and takes its row cap
 * as a string bound to the LIMIT parameter; filters on name, bait or date are bound the same way.
 */
package brivirex.nagefishing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// 釣り上げ記録クラス
public class FishRanking {

    public static final String TABLE_NAME = "fish";

    public static final String COL_FISH_NAME = "fish_name";
    public static final String COL_FISH_SIZE = "fish_size";
    public static final String COL_FISH_DATE = "fish_date";
    public static final String COL_FISH_ESA = "fish_esa";

    public static final String COL_ID = "id";
    static final String DATABASE_NAME = "fish.db";
    /**
     * Raising this number makes the helper run onUpgrade, which drops and recreates the table.
     */
    static final int DATABASE_VERSION = 1;
    protected final Context context;
    protected DatabaseHelper dbHelper;
    /**
     * Null until open() runs; every query and the insert dereference it.
     */
    protected SQLiteDatabase db;


    public FishRanking(Context context) // インスタンス
    {
        this.context = context;
        dbHelper = new DatabaseHelper(this.context);
    }

    public FishRanking open()
    {
        // getWritableDatabase creates the file and runs onCreate on first use, or runs onUpgrade
        // when the stored version is lower.
        db = dbHelper.getWritableDatabase();
        return this;
    }


    public void close()
    {
        dbHelper.close();
    }

    // 全種類の最大ランキング取得
    public Cursor getFishList_AllType(String count) {
        // 文字列に ** ? ** を入れておき、その部分を引数の内容で置き換えるようパラメータを指定
        String argument[] = {count};
        // SQLの構文を記述
        String sql_str = "select * from " + TABLE_NAME;
        sql_str += " order by " + COL_FISH_SIZE+ " desc limit ?";

        return db.rawQuery(sql_str, argument);  // sql_str 内の ** ? ** を argument の内容で実行
    }
    // 全種類のグループ最大サイズ取得
    public Cursor getFishList_GroupMax(String count) {
        // 文字列に ** ? ** を入れておき、その部分を引数の内容で置き換えるようパラメータを指定
        String argument[] = {count};
        // SQLの構文を記述
        String sql_str = "select * from " +TABLE_NAME+ " A";
        // Keeps a row only when no row with the same name has a strictly larger size, giving each
        // name's best catch; ties are all kept, so rows A/30, A/30, A/20 yield both A/30 rows.
        sql_str += " WHERE  NOT EXISTS";
        sql_str += " ( SELECT * FROM "+TABLE_NAME+" WHERE "+COL_FISH_NAME+" =  A."+COL_FISH_NAME+" and "+COL_FISH_SIZE+" > A."+COL_FISH_SIZE;
        sql_str += " ) order by " + COL_FISH_SIZE+ " desc limit ?";

        return db.rawQuery(sql_str, argument);  // sql_str 内の ** ? ** を argument の内容で実行
    }
    // 指定の魚だけ取り出す
    public Cursor getFishList_Type(String type, String count) {
        // 文字列に ** ? ** を入れておき、その部分を引数の内容で置き換えるようパラメータを指定
        String argument[] = {type,count};
        // SQLの構文を記述
        String sql_str = "select * from " + TABLE_NAME;
        sql_str += " where " + COL_FISH_NAME + "= ?";
        sql_str += " order by " + COL_FISH_SIZE+ " desc limit ?";

        return db.rawQuery(sql_str, argument);  // sql_str 内の ** ? ** を argument の内容で実行
    }

    // 指定のエサだけ取り出す
    public Cursor getFishList_EsaType(String type, String count) {
        // 文字列に ** ? ** を入れておき、その部分を引数の内容で置き換えるようパラメータを変数（引数）として指定
        String argument[] = {type,count};
        // SQLの構文を記述
        String sql_str = "select * from " + TABLE_NAME;
        sql_str += " where " + COL_FISH_ESA + "= ?";
        sql_str += " order by " + COL_FISH_SIZE+ " desc limit ?";

        return db.rawQuery(sql_str, argument);  // sql_str 内の ** ? ** を argument の内容で実行
    }

    // 指定のエサだけ取り出す
    public Cursor getFishList_EsaType2(String type1, String type2, String count) {
        // 文字列に ** ? ** を入れておき、その部分を引数の内容で置き換えるようパラメータを変数（引数）として指定
        String argument[] = {type1,type2,count};
        // SQLの構文を記述
        String sql_str = "select * from " + TABLE_NAME;
        // Matches rows whose bait equals either argument; the ordering and limit then apply to the
        // combined set, not to each bait separately.
        sql_str += " where " + COL_FISH_ESA + " = ? or "+COL_FISH_ESA+" = ?";
        sql_str += " order by " + COL_FISH_SIZE + " desc limit ?";

        return db.rawQuery(sql_str, argument);  // sql_str 内の ** ? ** を argument の内容で実行
    }
    // 指定のエサだけ取り出す
    public Cursor getFishList_EsaType3(String type1, String type2, String type3, String count) {
        // 文字列に ** ? ** を入れておき、その部分を引数の内容で置き換えるようパラメータを変数（引数）として指定
        String argument[] = {type1,type2,type3,count};
        // SQLの構文を記述
        String sql_str = "select * from " + TABLE_NAME;
        // Same as the two-bait form with a third OR term; all four arguments bind in order, with
        // the row cap last.
        sql_str += " where " + COL_FISH_ESA + " = ? or "+COL_FISH_ESA+" = ? or "+COL_FISH_ESA+" = ?";
        sql_str += " order by " + COL_FISH_SIZE + " desc limit ?";

        return db.rawQuery(sql_str, argument);  // sql_str 内の ** ? ** を argument の内容で実行
    }

    // 指定の日付だけ取り出す
    public Cursor getFishList_TypeDate(String type, String count) {
        // 文字列に ** ? ** を入れておき、その部分を引数の内容で置き換えるようパラメータを指定
        String argument[] = {type,count};
        // SQLの構文を記述
        String sql_str = "select * from " + TABLE_NAME;
        sql_str += " where " + COL_FISH_DATE + "= ?";
        sql_str += " order by " + COL_FISH_SIZE+ " desc limit ?";

        return db.rawQuery(sql_str, argument);  // sql_str 内の ** ? ** を argument の内容で実行
    }

    // 記録追加
    public void addFishRecord(FishRankingData data)
    {

        ContentValues cv = new ContentValues();

        cv.put(COL_FISH_NAME, data.fish_name);
        cv.put(COL_FISH_SIZE, data.fish_size);
        cv.put(COL_FISH_DATE, data.fish_date);
        cv.put(COL_FISH_ESA, data.fish_esa);
        // Throws SQLException instead of returning -1 when the insert fails, such as when a null
        // field meets a NOT NULL column.
        db.insertOrThrow(TABLE_NAME, null, cv);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        public DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // fish_size and fish_date are INTEGER columns while the values arrive as strings;
            // under SQLite's type affinity numeric text such as "35" is stored as an integer, so
            // size ordering compares numbers rather than text.
            String createSql = "CREATE TABLE " + TABLE_NAME + " ("
                    + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COL_FISH_NAME + " TEXT NOT NULL,"
                    + COL_FISH_SIZE + " INTEGER NOT NULL,"
                    + COL_FISH_DATE + " INTEGER NOT NULL,"
                    + COL_FISH_ESA + " TEXT NOT NULL"
                    + ");";
            db.execSQL(createSql);
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Drops the table with every stored record before recreating it, so an upgrade keeps
            // no data.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME); // テーブル削除
            onCreate(db); // 再度作成
        }
    }



}
