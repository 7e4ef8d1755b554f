/*
 * Keeps a small SQLite table of per-episode segment durations, keyed by album id, site and seq, so
 * a later play of the same item can look up the duration saved earlier. One shared instance comes
 * from getInstance, which also purges rows older than seven days on first use. Each public call
 * locks that shared instance and then runs a private worker that opens the database, runs one
 * statement and closes it again in a finally block. A write replaces the earlier row for the same
 * key by deleting before it inserts.
 */
package com.lorririx.smart.play.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorririx.smart.common.utils.LogHelper;
import com.lorririx.smart.domain.WebItem;

public class BfPlayerDBHelper extends SQLiteOpenHelper {

	private static final String TAG = "BfPlayerDBHelper";
	/**
	 * Created by getInstance and also used as the lock object by the public methods, so those
	 * methods rely on getInstance having run first.
	 */
	private static BfPlayerDBHelper bfPlayerDBHelper = null;
	
	private static final int BFPLAYER_DB_VERSION = 1; // db的版本号
	
	private static final int P2P_SEG_EXPIRE_DAYS = 7; // p2p分段信息的过期时间，留7天
	
	public interface BfPlayerDBConst {
		
		public static final String DB_NAME = "bfplayer.db";
		public static final String TABLE = "bfp2pseg"; // 保存p2p过，需要记录的分段信息
		
		public static final String ID = "id"; // 主键id
		
		public static final String AID = "aid"; // 所属的专辑id
		public static final String SITE = "site"; // 所属的site
		public static final String SEQ = "seq"; // 所属的seq(unique id)
		public static final String SEGDURATION = "segduration"; // 分段的时长
		
		/**
		 * Holds System.currentTimeMillis() at insert time, which is the value the expiry cutoff is
		 * compared against.
		 */
		public static final String CREATETIME = "createtime"; // 此记录插入db中的时间
	}
	
	public BfPlayerDBHelper(Context context) {
		super(context, BfPlayerDBConst.DB_NAME, null, BFPLAYER_DB_VERSION);
	}
	
	/**
	 * Keeps the application context rather than the caller's, and purges expired rows once, when
	 * the instance is first built.
	 */
	public static synchronized BfPlayerDBHelper getInstance(Context context) {
		if (bfPlayerDBHelper == null) {
			bfPlayerDBHelper = new BfPlayerDBHelper(context.getApplicationContext());
			if (bfPlayerDBHelper != null) {
				bfPlayerDBHelper.deleteExpiredRecords();
			}
		}
        return bfPlayerDBHelper;
    }
	
	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createAllTables(db);
	}
	
	private void createAllTables(SQLiteDatabase db) {
		createP2PSegTable(db);
	}
	
	/**
	 * Called only by onDowngrade, just before createAllTables rebuilds the table.
	 */
	private void dropAllTables(SQLiteDatabase db) {
		String sql = "DROP TABLE ";
		// drop p2p分段信息表
		String historyTable = sql + BfPlayerDBConst.TABLE;
		db.execSQL(historyTable);
	}
	
	/**
	 * The table has no unique constraint on aid, site and seq, so keeping one row per key depends
	 * on addP2PSegDuration deleting before it inserts.
	 */
	private void createP2PSegTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ");
		sql.append(BfPlayerDBConst.TABLE).append("(");
		
		// create integer primary key autoincrement column id
		sql.append(BfPlayerDBConst.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		
		// create integer column
		sql.append(BfPlayerDBConst.AID).append(" INTEGER, ");
		
		sql.append(BfPlayerDBConst.SITE).append(" VARCHAR, ");
		
		sql.append(BfPlayerDBConst.SEQ).append(" INTEGER, ");
		
		sql.append(BfPlayerDBConst.SEGDURATION).append(" INTEGER, ");
		
		sql.append(BfPlayerDBConst.CREATETIME).append(" INTEGER");
		
		sql.append(")");
		db.execSQL(sql.toString());
	}
	
	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * Overrides the default downgrade behaviour, which throws, by dropping and recreating the
	 * table; every stored duration is lost.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropAllTables(db);
		createAllTables(db);
	}
	
	/**
	 * 删除过期的p2p分段信息
	 */
	public void deleteExpiredRecords() {
		synchronized (bfPlayerDBHelper) {
			_deleteExpiredRecords();
		}
	}
	
	/**
	 * 得到WebItem对应的p2p分段时长
	 * @return
	 */
	public int getP2PSegDuration(WebItem webItem) {
		// Returns 0 for null input, for a missing row and on any error, and addP2PSegDuration
		// never stores a value of 0 or less, so 0 always means no usable duration.
		if (null == webItem) {
			return 0;
		}
		synchronized (bfPlayerDBHelper) {
			return _getP2PSegDuration(webItem);
		}
	}
	
	/**
	 * 新增p2p分段时长数据
	 * @param webItem
	 * @param segDuration
	 */
	public void addP2PSegDuration(WebItem webItem, int segDuration) {
		if (null == webItem || segDuration <= 0) {
			return;
		}
		// Both steps run under one lock, so another caller of these methods cannot add a second
		// row for the key between them; they are still two separate statements, not one
		// transaction.
		synchronized (bfPlayerDBHelper) {
			// 先删除旧数据
			_deleteOldRecord(webItem);
			// 再插入新数据
			_addP2PSegDuration(webItem, segDuration);
		}
	}
	
	/**
	 * 得到WebItem对应的p2p分段时长(底层实现)
	 * @return
	 */
	private int _getP2PSegDuration(WebItem webItem) {
		
		Cursor cursor = null;
		int segDuration = 0;
		
		SQLiteDatabase db = null;
		StringBuilder sql= new StringBuilder();
		try
		{
			db = this.getReadableDatabase();
			if(db == null) {
				return segDuration;
			}
			sql.append("SELECT ").append(BfPlayerDBConst.SEGDURATION); // select字段
			sql.append(" FROM ").append(BfPlayerDBConst.TABLE).append(" WHERE "); // from表
			sql.append(BfPlayerDBConst.AID).append("=?");
			sql.append(" AND ").append(BfPlayerDBConst.SITE).append("=?");
			// seq is written into the SQL text as a number, while aid and site are bound as string
			// arguments.
			sql.append(" AND ").append(BfPlayerDBConst.SEQ).append("=").append(webItem.getSeq());
			sql.append(" LIMIT 1"); // limit 1(防止意外)
			cursor = db.rawQuery(sql.toString(), new String[] {
					String.valueOf(webItem.getAlbumId()), String.valueOf(webItem.getSite()) });
			if (cursor != null && cursor.moveToFirst()) {
				segDuration = cursor.getInt(cursor.getColumnIndex(BfPlayerDBConst.SEGDURATION));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.e(TAG, "fail to _getP2PSegDuration");
		}
		finally
		{
			// Also runs after the early return and after an exception, so every lookup ends with
			// the database handle closed.
			closeCursorAndDB(cursor, db);
		}
		
		return segDuration;
	}
	
	/**
	 * 新增p2p分段时长数据(底层实现)
	 * @param webItem
	 * @param segDuration
	 */
	private void _addP2PSegDuration(WebItem webItem, int segDuration) {
		SQLiteDatabase db = null;
		
		StringBuilder sql= new StringBuilder();
		try
		{
			db = this.getWritableDatabase();
			if(db != null ) {
				// insert
				sql.append("INSERT INTO ").append(BfPlayerDBConst.TABLE); // table名
				sql.append("(").append(BfPlayerDBConst.AID).append(","); // 字段
				sql.append(BfPlayerDBConst.SITE).append(",");
				sql.append(BfPlayerDBConst.SEQ).append(",");
				sql.append(BfPlayerDBConst.SEGDURATION).append(",");
				sql.append(BfPlayerDBConst.CREATETIME).append(")");
				sql.append(" VALUES(?,?,?,?,?)"); // 值
				
				// Values are bound in column order; createtime gets the current time in
				// milliseconds.
				db.execSQL(sql.toString(), 
						new Object[] { webItem.getAlbumId(),
								webItem.getSite(), webItem.getSeq(), 
								segDuration, System.currentTimeMillis()});
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogHelper.e(TAG, "fail to _addP2PSegDuration");
		}
		finally
		{
			closeDB(db);
		}
	}
	
	/**
	 * 删除旧记录
	 */
	private void _deleteOldRecord(WebItem webItem) {
		SQLiteDatabase db = null;
		StringBuilder sql = new StringBuilder();
		
		try {
			db = this.getWritableDatabase();
			if(db != null) {
				sql.append("DELETE FROM ").append(BfPlayerDBConst.TABLE).append(" WHERE "); // from表
				sql.append(BfPlayerDBConst.AID).append("=?");
				sql.append(" AND ").append(BfPlayerDBConst.SITE).append("=?");
				// Matches the key the same way the lookup in _getP2PSegDuration does, so it
				// removes exactly the row that lookup would return.
				sql.append(" AND ").append(BfPlayerDBConst.SEQ).append("=").append(webItem.getSeq());
				
				db.execSQL(sql.toString(), new Object[] {
						String.valueOf(webItem.getAlbumId()), String.valueOf(webItem.getSite()) });
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.e(TAG, "fail to _deleteOldRecord");
		} finally {
			closeDB(db);
		}
	}
	
	/**
	 * 删除过期纪录
	 */
	private void _deleteExpiredRecords() {
		
		// 7 * 24 * 3600 * 1000 = 604,800,000 ms. The cast to long comes before the multiplication,
		// so the product cannot overflow int, which would happen from 25 days (2,160,000,000 ms).
		// A row stored at time T is deleted by the first purge after T plus seven days.
		long expireTime = System.currentTimeMillis() - (long)P2P_SEG_EXPIRE_DAYS * 24 * 3600 * 1000;
		
		SQLiteDatabase db = null;
		StringBuilder sql = new StringBuilder();
		
		try {
			db = this.getWritableDatabase();
			if(db != null) {
				sql.append("DELETE FROM ").append(BfPlayerDBConst.TABLE); // from表
				sql.append(" WHERE ").append(BfPlayerDBConst.CREATETIME);
				sql.append("<").append(expireTime);
				db.execSQL(sql.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.e(TAG, "fail to _deleteExpiredRecords");
		} finally {
			closeDB(db);
		}
	}
	
	/**
	 * 关闭SQLiteDatabase
	 * @param db
	 */
	protected void closeDB(SQLiteDatabase db)
	{
		// Accepts null so the finally blocks can call it even when opening the database threw.
		if (db != null)
		{
			db.close();
		}
	}

	/**
	 * 关闭Cursor
	 * @param cursor
	 */
	public void closeCursor(Cursor cursor)
	{   
		// Skips null and already-closed cursors, so calling it twice does no harm.
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
	}

	/**
	 * 关闭Cursor和SQLiteDatabase
	 * @param cursor
	 * @param db
	 */
	private void closeCursorAndDB(Cursor cursor, SQLiteDatabase db)
	{
		closeCursor(cursor);
		closeDB(db);
	}
}
