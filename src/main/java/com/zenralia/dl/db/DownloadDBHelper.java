/*
 * Creates and versions the SQLite file that holds the download table and its child table, and
 * hands out one shared helper for the process. getInstance builds the helper on first call;
 * SQLiteOpenHelper then opens the file lazily, calling onCreate for a new file and onUpgrade or
 * onDowngrade when the stored version differs from DOWNLOAD_DB_VERSION. The nested Download and
 * Child classes hold the column names used by the provider's projection maps and by DbCoumnUtils.
 * A schema change therefore has to touch the create method, an upgrade step, the version number
 * and those users together.
 */
package com.zenralia.dl.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDBHelper extends SQLiteOpenHelper {
	private static final String TAG = "DownloadDBHelper";
	/**
	 * Version compared by SQLiteOpenHelper with the one stored in the file; raising it needs a
	 * matching case in onUpgrade, and createDownloadTable must already hold the new column so new
	 * installs get it.
	 */
	private static final int DOWNLOAD_DB_VERSION = 5;
	/**
	 * Lazily created singleton guarded by the class lock of getInstance; the helper keeps the
	 * Context from the first call.
	 */
	private static DownloadDBHelper downloadDBHelper = null;

	public static final String downloadTableName = "downloadtable";
	public static final String CHILD_TABLE = "DownloadChild";
	
	private DownloadDBHelper(Context context) {
		super(context, "bfdownload.db", null, DOWNLOAD_DB_VERSION);
	}

	/**
	 * Synchronized so two threads calling at once cannot each create a helper; calls after the
	 * first ignore their context argument.
	 */
	public static synchronized DownloadDBHelper getInstance(Context context) {
		if (downloadDBHelper == null) {
			downloadDBHelper = new DownloadDBHelper(context);
		}
		return downloadDBHelper;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
	 * .SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only for a brand-new file and builds both tables at the full current schema, so no
		// upgrade step runs.
		createDownloadTable(db);
		createChildDownloadTable(db);
	}

	private void createDownloadTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		// IF NOT EXISTS lets this method rebuild tables after dropDownloadTables, and leaves an
		// existing table untouched, without adding new columns to it.
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append(downloadTableName).append("(");
		// AUTOINCREMENT keeps deleted ids from being reused, so an id handed out by the provider
		// points either at its own row or at nothing.
		sql.append(Download.DOWNLOAD_ID)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sql.append(Download.DOWNLOAD_TYPE).append(" INTEGER, ");
		sql.append(Download.DOWNLOAD_FILE_TYPE).append(" INTEGER, ");
		sql.append(Download.DOWNLOAD_STATE).append(" INTEGER, ");
		sql.append(Download.LOCAL_FILE_PATH).append(" VARCHAR, ");
		sql.append(Download.TOTAL_SIZE).append(" INTEGER, ");
		sql.append(Download.DOWNLOADED_SIZE).append(" INTEGER, ");
		sql.append(Download.HTTP_URL).append(" VARCHAR, ");
		sql.append(Download.AID).append(" INTEGER, ");
		sql.append(Download.SEQ).append(" INTEGER, ");
		sql.append(Download.SITE).append(" VARCHAR, ");
		sql.append(Download.CREATE_TIME).append(" INTEGER, ");
		sql.append(Download.TITLE).append(" VARCHAR, ");
		sql.append(Download.CHANNEL_TYPE).append(" VARCHAR, ");
		sql.append(Download.RESUME_FLAG).append(" INTEGER, ");
		sql.append(Download.SUPPORT_BREAK).append(" INTEGER, ");
		sql.append(Download.APK_PACKAGE_NAME).append(" VARCHAR, ");
		sql.append(Download.APP_DOWNLOAD_LOCATION).append(" VARCHAR, ");
		sql.append(Download.APP_ID).append(" INTEGER, ");
		sql.append(Download.APK_IS_SELECTED).append(" INTEGER, ");
		sql.append(Download.HAS).append(" VARCHAR, ");

		sql.append(Download.TOPICID).append(" VARCHAR, ");
		sql.append(Download.ISULIKE).append(" INTEGER, ");
		sql.append(Download._VID).append(" INTEGER, ");
		sql.append(Download.PAGEURL).append(" VARCHAR, ");
		sql.append(Download.IMAGEURL).append(" VARCHAR, ");
		sql.append(Download.APKDOWNLOADTYPE).append(" INTEGER, ");
		sql.append(Download.APKINSTALLTYPE).append(" INTEGER, ");
		sql.append(Download.CREATESHOTCUT).append(" INTEGER, ");
		sql.append(Download.VERSIONNAME).append(" VARCHAR, ");
		sql.append(Download.VERSIONCODE).append(" INTEGER, ");
		sql.append(Download.APKDOWNLOADNUM).append(" VARCHAR, ");
		sql.append(Download.IS_3D_VIDEO).append(" INTEGER, ");
		sql.append(Download.COMPLETE_DL_TIME).append(" INTEGER, ");
		sql.append(Download.CR_ERROR_CODE).append(" INTEGER, ");
		// The last column has no trailing comma before the closing parenthesis, so a column
		// appended after it needs that comma added.
		sql.append(Download.ISBD).append(" INTEGER ");
		sql.append(")");
		db.execSQL(sql.toString());
	}

	private void createChildDownloadTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append(CHILD_TABLE).append("(");
		sql.append(Child._ID)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sql.append(Child.AID).append(" INTEGER, ");
		sql.append(Child.SEQ).append(" INTEGER, ");
		sql.append(Child.CHILD_TASK_STATE).append(" VARCHAR, ");
		sql.append(Child.CHILD_URL).append(" VARCHAR, ");
		sql.append(Child.FILENAME).append(" VARCHAR, ");
		sql.append(Child.FILESIZE).append(" INTEGER, ");
		sql.append(Child.CHILD_NO).append(" INTEGER, ");
		sql.append(Child.SUB_DURATION).append(" INTEGER, ");
		sql.append(Child.CHILD_PATH).append(" VARCHAR ");
		sql.append(")");
		db.execSQL(sql.toString());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database
	 * .sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Equal versions change nothing.
		if (oldVersion != newVersion) {
			if (oldVersion > newVersion) {
				dropDownloadTables(db);
				createDownloadTable(db);
				createChildDownloadTable(db);
				return;
			}
			// The cases fall through: each step adds one version's columns and continues into the
			// next, so oldVersion 2 runs upgradeToVersion3, upgradeToVersion4 and
			// upgradeToVersion5 in that order, and only case 4 breaks. A version 6 needs a case 5
			// after case 4, with the break moved below it.
			switch (oldVersion) {
			case 1:
				upgradeToVersion2(db);
			case 2:
				upgradeToVersion3(db);
			case 3:
				upgradeToVersion4(db);
			case 4:
				upgradeToVersion5(db);
				break;
			default:
				// An old version outside 1 to 4 has no upgrade steps, so both tables are dropped
				// and rebuilt empty, losing every stored download.
				dropDownloadTables(db);
				createDownloadTable(db);
				createChildDownloadTable(db);
				break;
			}
		}
	}

	/**
	 * Drops both tables; callers immediately recreate them, which discards all download and child
	 * rows.
	 */
	private void dropDownloadTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + downloadTableName);
		db.execSQL("DROP TABLE IF EXISTS " + CHILD_TABLE);
	}

	/**
	 * Any downgrade, from whatever version, rebuilds both tables empty at this schema, where
	 * SQLiteOpenHelper's default onDowngrade would throw instead.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropDownloadTables(db);
		createDownloadTable(db);
		createChildDownloadTable(db);
	}

	private void upgradeToVersion2(SQLiteDatabase db) {
		// ALTER TABLE ADD COLUMN gives existing rows null in the new columns, which the cursor
		// readers in DbCoumnUtils turn into 0 for numbers and null for strings.
		db.execSQL("Alter table " + downloadTableName + " add column "
				+ Download.VERSIONCODE + " INTEGER");
		db.execSQL("Alter table " + downloadTableName + " add column "
				+ Download.VERSIONNAME + " VARCHAR");
		db.execSQL("Alter table " + downloadTableName + " add column "
				+ Download.APKDOWNLOADNUM + " VARCHAR");
	}
	
	private void upgradeToVersion3(SQLiteDatabase db) {
		db.execSQL("Alter table " + downloadTableName + " add column "
				+ Download.COMPLETE_DL_TIME + " INTEGER");
	}
	
	private void upgradeToVersion4(SQLiteDatabase db) {
		db.execSQL("Alter table " + downloadTableName + " add column "
				+ Download.ISBD + " INTEGER");
	}
	
	private void upgradeToVersion5(SQLiteDatabase db) {
		db.execSQL("Alter table " + downloadTableName + " add column "
				+ Download.APKINSTALLTYPE + " INTEGER");
	}
	
	/**
	 * Column names of the download table; _id is its autoincrement primary key.
	 */
	public static class Download {
		public static final String DOWNLOAD_ID = "_id";
		public static final String DOWNLOAD_TYPE = "download_type";
		public static final String DOWNLOAD_FILE_TYPE = "download_file_type";
		public static final String DOWNLOAD_STATE = "download_state";
		public static final String LOCAL_FILE_PATH = "local_file_path";
		public static final String TOTAL_SIZE = "total_size";

		public static final String DOWNLOADED_SIZE = "downloaded_size";
		public static final String HTTP_URL = "http_url";
		public static final String AID = "aid";
		public static final String SEQ = "seq";
		public static final String SITE = "site";
		public static final String CREATE_TIME = "create_time";

		public static final String TITLE = "title";
		public static final String CHANNEL_TYPE = "channel_type";
		public static final String RESUME_FLAG = "resume_flag";
		public static final String SUPPORT_BREAK = "support_break";
		public static final String CR_ERROR_CODE = "error_code";

		public static final String APP_DOWNLOAD_LOCATION = "app_download_location";
		public static final String APP_ID = "app_id";
		public static final String APK_PACKAGE_NAME = "apk_package_name";
		public static final String APK_IS_SELECTED = "apk_is_selected";

		public static final String HAS = "has";

		public static final String _VID = "vid";
		public static final String TOPICID = "topicId";
		public static final String PAGEURL = "pageUrl";
		public static final String IMAGEURL = "imageUrl";
		public static final String ISULIKE = "isUlike";
		public static final String APKDOWNLOADTYPE = "apkDownloadType";
		public static final String APKINSTALLTYPE = "apkInstallType";
		public static final String CREATESHOTCUT = "createShotcut";
		public static final String VERSIONNAME = "versionName";
		public static final String VERSIONCODE = "versionCode";
		public static final String APKDOWNLOADNUM = "apkDownloadNum";
		public static final String IS_3D_VIDEO = "is3DVideo";
		public static final String COMPLETE_DL_TIME = "download_complete_time";
		public static final String ISBD = "isbd";
	}
	
	/**
	 * Column names of the child table; _id, aid and seq reuse the download table's names but
	 * belong to this separate table.
	 */
	public static class Child {
		public static final String _ID = "_id";
		public static final String AID = "aid";
		public static final String SEQ = "seq";
		public static final String CHILD_TASK_STATE = "childTaskState";
		public static final String CHILD_URL = "childUrl";
		public static final String FILENAME = "fileName";
		public static final String FILESIZE = "fileSize";
		public static final String CHILD_NO = "no";

		public static final String SUB_DURATION = "subDuration";
		public static final String CHILD_PATH = "path";
	}
	
	protected void closeDB(SQLiteDatabase db) {
		// Closing here closes the helper's shared database object; a later getReadableDatabase or
		// getWritableDatabase call, such as one from the provider, opens it again.
		if (db != null) {
			db.close();
		}
	}
	
	public void closeCursor(Cursor cursor) {
		// Null-safe and skips cursors already closed, so it can be called unconditionally, for
		// example from a finally block.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
	
}
