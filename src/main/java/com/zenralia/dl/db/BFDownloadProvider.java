/*
 * Exposes the two SQLite download tables built by DownloadDBHelper through a content provider,
 * with one URI per table. Query, insert, update and delete each first resolve the URI through
 * sUriMatcher to a table name, then run against the database of the shared DownloadDBHelper
 * instance fetched in onCreate. Writes notify observers of the URI they touched, and query
 * registers its cursor for those notifications, so open cursors learn of changes. All data methods
 * synchronize on the provider, and applyBatch runs a whole batch inside one database transaction
 * that commits only if every operation succeeds.
 */
package com.zenralia.dl.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public class BFDownloadProvider extends ContentProvider {

	private static final String TAG = "DownloadProvider";

	public static final String AUTHORITY = "com.zenralia.dl.download.sdk.provider";

	/**
	 * The path segments of these URIs repeat the table names literally and must stay equal to
	 * DownloadDBHelper.downloadTableName and CHILD_TABLE, because sUriMatcher is built from those
	 * constants and any other path is rejected.
	 */
	public static final Uri CONTENT_URI_DOWNLOAD = Uri.parse("content://"
			+ AUTHORITY + "/downloadtable");
	public static final Uri CONTENT_URI_CHILD_DOWNLOAD = Uri.parse("content://"
			+ AUTHORITY + "/DownloadChild");
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.storm.download";

	/**
	 * Codes returned by sUriMatcher; an unregistered path yields NO_MATCH, which falls into each
	 * switch's default branch and throws IllegalArgumentException.
	 */
	private static final int MATCH_DOWNLOAD = 1;
	private static final int MATCH_CHILD_DOWNLOAD = 2;

	private static final UriMatcher sUriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		// Only the bare table paths are registered, with no id pattern, so a URI with a row id
		// appended, such as the one insert returns, does not match here and is rejected by query,
		// update and delete.
		sUriMatcher.addURI(AUTHORITY, DownloadDBHelper.downloadTableName,
				MATCH_DOWNLOAD);
		sUriMatcher.addURI(AUTHORITY, DownloadDBHelper.CHILD_TABLE,
				MATCH_CHILD_DOWNLOAD);
	};

	/**
	 * Identity projection map for the download table: each column name maps to itself, so
	 * SQLiteQueryBuilder passes known names through unchanged, rejects a plain name that is not a
	 * key, and selects all mapped columns when the projection is null. A column created in
	 * DownloadDBHelper.createDownloadTable but left out here cannot be queried by name.
	 */
	private static HashMap<String, String> dlMap;
	static
	{
		dlMap = new HashMap<String, String>();
		dlMap.put(DownloadDBHelper.Download.DOWNLOAD_ID, DownloadDBHelper.Download.DOWNLOAD_ID);
		dlMap.put(DownloadDBHelper.Download.DOWNLOAD_TYPE, DownloadDBHelper.Download.DOWNLOAD_TYPE);
		dlMap.put(DownloadDBHelper.Download.DOWNLOAD_FILE_TYPE, DownloadDBHelper.Download.DOWNLOAD_FILE_TYPE);
		dlMap.put(DownloadDBHelper.Download.DOWNLOAD_STATE, DownloadDBHelper.Download.DOWNLOAD_STATE);
		dlMap.put(DownloadDBHelper.Download.LOCAL_FILE_PATH, DownloadDBHelper.Download.LOCAL_FILE_PATH);
		dlMap.put(DownloadDBHelper.Download.TOTAL_SIZE, DownloadDBHelper.Download.TOTAL_SIZE);
		dlMap.put(DownloadDBHelper.Download.DOWNLOADED_SIZE, DownloadDBHelper.Download.DOWNLOADED_SIZE);
		dlMap.put(DownloadDBHelper.Download.HTTP_URL, DownloadDBHelper.Download.HTTP_URL);
		dlMap.put(DownloadDBHelper.Download.AID, DownloadDBHelper.Download.AID);
		dlMap.put(DownloadDBHelper.Download.SEQ, DownloadDBHelper.Download.SEQ);
		dlMap.put(DownloadDBHelper.Download.SITE, DownloadDBHelper.Download.SITE);
		dlMap.put(DownloadDBHelper.Download.CREATE_TIME, DownloadDBHelper.Download.CREATE_TIME);
		dlMap.put(DownloadDBHelper.Download.TITLE, DownloadDBHelper.Download.TITLE);
		dlMap.put(DownloadDBHelper.Download.CHANNEL_TYPE, DownloadDBHelper.Download.CHANNEL_TYPE);
		dlMap.put(DownloadDBHelper.Download.RESUME_FLAG, DownloadDBHelper.Download.RESUME_FLAG);
		dlMap.put(DownloadDBHelper.Download.SUPPORT_BREAK, DownloadDBHelper.Download.SUPPORT_BREAK);
		dlMap.put(DownloadDBHelper.Download.APK_PACKAGE_NAME, DownloadDBHelper.Download.APK_PACKAGE_NAME);
		dlMap.put(DownloadDBHelper.Download.APP_DOWNLOAD_LOCATION, DownloadDBHelper.Download.APP_DOWNLOAD_LOCATION);
		dlMap.put(DownloadDBHelper.Download.APP_ID, DownloadDBHelper.Download.APP_ID);
		dlMap.put(DownloadDBHelper.Download.APK_IS_SELECTED, DownloadDBHelper.Download.APK_IS_SELECTED);
		dlMap.put(DownloadDBHelper.Download.CR_ERROR_CODE, DownloadDBHelper.Download.CR_ERROR_CODE);
		dlMap.put(DownloadDBHelper.Download.HAS, DownloadDBHelper.Download.HAS);
		
		dlMap.put(DownloadDBHelper.Download.TOPICID, DownloadDBHelper.Download.TOPICID);
		dlMap.put(DownloadDBHelper.Download.ISULIKE, DownloadDBHelper.Download.ISULIKE);
		dlMap.put(DownloadDBHelper.Download._VID, DownloadDBHelper.Download._VID);
		dlMap.put(DownloadDBHelper.Download.ISBD, DownloadDBHelper.Download.ISBD);
		dlMap.put(DownloadDBHelper.Download.PAGEURL, DownloadDBHelper.Download.PAGEURL);
		dlMap.put(DownloadDBHelper.Download.IMAGEURL, DownloadDBHelper.Download.IMAGEURL);
		dlMap.put(DownloadDBHelper.Download.APKDOWNLOADTYPE, DownloadDBHelper.Download.APKDOWNLOADTYPE);
		dlMap.put(DownloadDBHelper.Download.APKINSTALLTYPE, DownloadDBHelper.Download.APKINSTALLTYPE);
		dlMap.put(DownloadDBHelper.Download.CREATESHOTCUT, DownloadDBHelper.Download.CREATESHOTCUT);
		dlMap.put(DownloadDBHelper.Download.IS_3D_VIDEO, DownloadDBHelper.Download.IS_3D_VIDEO);
		dlMap.put(DownloadDBHelper.Download.APKDOWNLOADNUM, DownloadDBHelper.Download.APKDOWNLOADNUM);
		dlMap.put(DownloadDBHelper.Download.VERSIONCODE, DownloadDBHelper.Download.VERSIONCODE);
		dlMap.put(DownloadDBHelper.Download.VERSIONNAME, DownloadDBHelper.Download.VERSIONNAME);
		dlMap.put(DownloadDBHelper.Download.COMPLETE_DL_TIME, DownloadDBHelper.Download.COMPLETE_DL_TIME);
	}
	/**
	 * Same identity map for the child table; _id is included so child cursors carry the row id.
	 */
	private static HashMap<String, String> childMap;
	static
	{
		childMap = new HashMap<String, String>();
		childMap.put(DownloadDBHelper.Child._ID, DownloadDBHelper.Child._ID);
		childMap.put(DownloadDBHelper.Child.AID, DownloadDBHelper.Child.AID);
		childMap.put(DownloadDBHelper.Child.SEQ, DownloadDBHelper.Child.SEQ);
		childMap.put(DownloadDBHelper.Child.CHILD_TASK_STATE, DownloadDBHelper.Child.CHILD_TASK_STATE);
		childMap.put(DownloadDBHelper.Child.CHILD_URL, DownloadDBHelper.Child.CHILD_URL);
		childMap.put(DownloadDBHelper.Child.FILENAME, DownloadDBHelper.Child.FILENAME);
		childMap.put(DownloadDBHelper.Child.FILESIZE, DownloadDBHelper.Child.FILESIZE);
		childMap.put(DownloadDBHelper.Child.CHILD_NO, DownloadDBHelper.Child.CHILD_NO);
		childMap.put(DownloadDBHelper.Child.SUB_DURATION, DownloadDBHelper.Child.SUB_DURATION);
		childMap.put(DownloadDBHelper.Child.CHILD_PATH, DownloadDBHelper.Child.CHILD_PATH);
	}
	/**
	 * SQLiteOpenHelper keeps the opened database while it is open, so every method works on the
	 * same SQLiteDatabase object, which is what lets the transaction in applyBatch cover the
	 * nested insert, update and delete calls.
	 */
	private DownloadDBHelper dbHelper;

	@Override
	public boolean onCreate() {
		// Only fetches the helper; the database file is opened or created lazily by the first
		// getReadableDatabase or getWritableDatabase call.
		if (dbHelper == null)
			dbHelper = DownloadDBHelper.getInstance(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// The same directory MIME type is returned for every URI, including ones the matcher would
		// reject, since no match is attempted here.
		return CONTENT_TYPE;
	}

	/**
	 * 查询数据
	 */
	@Override
	public synchronized Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (sUriMatcher.match(uri)) {
		case MATCH_DOWNLOAD:
			qb.setTables(DownloadDBHelper.downloadTableName);
			qb.setProjectionMap(dlMap);
			break;
		case MATCH_CHILD_DOWNLOAD:
			qb.setTables(DownloadDBHelper.CHILD_TABLE);
			qb.setProjectionMap(childMap);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The caller's selection, arguments and sort order go to the builder unchanged; grouping
		// and having are always null.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, sortOrder);
		// Registering on the requested URI lets the notifyChange calls from the write methods
		// reach this cursor; the insert notification on uri/rowId also reaches it because cursors
		// register for descendant URIs.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/**
	 * 插入数据
	 */
	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		long rowId;
		Uri mUri;
		// Null values are rejected before the URI is matched, so a null insert on an unknown URI
		// reports the values error rather than the URI error.
		if (values == null) {
			throw new IllegalArgumentException("values is null");
		}

		String tableName;
		switch (sUriMatcher.match(uri)) {
		case MATCH_DOWNLOAD:
			tableName = DownloadDBHelper.downloadTableName;
			break;
		case MATCH_CHILD_DOWNLOAD:
			tableName = DownloadDBHelper.CHILD_TABLE;
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// CONFLICT_IGNORE makes SQLite skip a row that breaks a constraint, such as values
		// carrying an _id that already exists, instead of aborting with an exception.
		rowId = dbHelper.getWritableDatabase().insertWithOnConflict(tableName, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
		// Autoincrement ids start at 1, so a positive id means a row was written; for example the
		// first row of a fresh download table yields .../downloadtable/1. An ignored conflict or
		// an error gives no positive id, and the method throws SQLException instead of returning
		// null.
		if (rowId > 0) {
			mUri = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(mUri, null);
			return mUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	/**
	 * 删除数据
	 */
	@Override
	public synchronized int delete(Uri uri, String selection,
			String[] selectionArgs) {

		String tableName;
		switch (sUriMatcher.match(uri)) {
		case MATCH_DOWNLOAD:
			tableName = DownloadDBHelper.downloadTableName;
			break;
		case MATCH_CHILD_DOWNLOAD:
			tableName = DownloadDBHelper.CHILD_TABLE;
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		int count = 0;

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null selection deletes every row of the table; count is the number of rows removed.
		count = db.delete(tableName, selection, selectionArgs);

		// Observers are notified on the table URI even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	/**
	 * 更新数据
	 */
	@Override
	public synchronized int update(Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {

		if (values == null) {
			throw new IllegalArgumentException("values is null");
		}

		String tableName;
		switch (sUriMatcher.match(uri)) {
		case MATCH_DOWNLOAD:
			tableName = DownloadDBHelper.downloadTableName;
			break;
		case MATCH_CHILD_DOWNLOAD:
			tableName = DownloadDBHelper.CHILD_TABLE;
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		int count = 0;

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Only the columns present in values change, and a null selection applies them to every
		// row; observers are notified even when no row matched.
		count = db.update(tableName, values, selection, selectionArgs);

		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	/**
	 * Runs the default applyBatch, which calls this provider's insert, update and delete once per
	 * operation, in order, inside one transaction; the synchronized lock is re-entrant, so those
	 * nested calls proceed on the same thread. If any operation throws, setTransactionSuccessful
	 * is skipped and endTransaction rolls back every change of the batch, while the exception
	 * still reaches the caller.
	 */
	@Override
	public synchronized ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentProviderResult[] results = super.applyBatch(operations);
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

}
