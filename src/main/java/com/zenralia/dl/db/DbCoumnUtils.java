/*
 * Converts download records between the domain objects DownloadItem and ChildDownloadItem and the
 * column layout defined in DownloadDBHelper. Cursor rows are read into new objects by looking each
 * column up by name, while objects are written either into ContentValues for direct insert or
 * update calls or into ContentProviderOperation builders for batches that end in
 * BFDownloadProvider.applyBatch. The writers never set _id, leaving it to each table's
 * autoincrement. The two download writers cover different columns, so the path a caller picks
 * decides which columns an update touches.
 */
package com.zenralia.dl.db;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;

import com.zenralia.dl.db.DownloadDBHelper.Child;
import com.zenralia.dl.db.DownloadDBHelper.Download;
import com.zenralia.dl.domain.ChildDownloadItem;
import com.zenralia.dl.domain.DownloadItem;

public class DbCoumnUtils {

	/**
	 * 将游标当前行转换为 DownloadItem
	 */
	public static DownloadItem cursor2DownloadItem(Cursor c) {
		DownloadItem dItem = new DownloadItem(
				c.getInt(c
						.getColumnIndex(DownloadDBHelper.Download.DOWNLOAD_FILE_TYPE)));
		// aid and seq are INTEGER columns but are read with getString, which returns the stored
		// number as decimal text.
		dItem.setAid(c.getString(c.getColumnIndex(Download.AID)));
		dItem.setCreateTime(c.getLong(c.getColumnIndex(Download.CREATE_TIME)));
		// Sizes are read with getInt, so only values within int range come back unchanged.
		dItem.setDownloadedSize(c.getInt(c
				.getColumnIndex(Download.DOWNLOADED_SIZE)));
		dItem.setDownloadErrorCode(c.getInt(c
				.getColumnIndex(Download.CR_ERROR_CODE)));
		dItem.setDownloadState(c.getInt(c
				.getColumnIndex(Download.DOWNLOAD_STATE)));
		dItem.setDownloadType(c.getInt(c
				.getColumnIndex(Download.DOWNLOAD_TYPE)));
		dItem.setFileDir(c.getString(c.getColumnIndex(Download.LOCAL_FILE_PATH)));
		dItem.setHttpUrl(c.getString(c.getColumnIndex(Download.HTTP_URL)));
		dItem.setSeq(c.getString(c.getColumnIndex(Download.SEQ)));
		dItem.setSite(c.getString(c.getColumnIndex(Download.SITE)));
		dItem.setTitle(c.getString(c.getColumnIndex(Download.TITLE)));
		dItem.setTotalSize(c.getInt(c.getColumnIndex(Download.TOTAL_SIZE)));
		dItem.setResumeFlag(c.getInt(c.getColumnIndex(Download.RESUME_FLAG)));
		dItem.setSupportBreak(c.getInt(c.getColumnIndex(Download.SUPPORT_BREAK)));
		dItem.setChannelType(c.getString(c
				.getColumnIndex(Download.CHANNEL_TYPE)));
		dItem.setAppFromType(c.getString(c
				.getColumnIndex(Download.APP_DOWNLOAD_LOCATION)));
		dItem.setAppId(c.getInt(c.getColumnIndex(Download.APP_ID)));
		dItem.setPackageName(c.getString(c
				.getColumnIndex(Download.APK_PACKAGE_NAME)));
		// apk_is_selected counts as true for any positive value, while isUlike and createShotcut
		// below are true only for exactly 1: a stored 2 gives selected true but ulike false. The
		// writers in this class store only 1 or 0 in these columns.
		dItem.setSelected(c.getInt(c.getColumnIndex(Download.APK_IS_SELECTED)) > 0 ? true
				: false);
		dItem.setHas(c.getString(c.getColumnIndex(Download.HAS)));
		
		dItem.setVid(c.getInt(c.getColumnIndex(Download._VID)));
		dItem.setTopicId(c.getString(c.getColumnIndex(Download.TOPICID)));
		dItem.setUlike(c.getInt(c
				.getColumnIndex(Download.ISULIKE)) == 1 ? true : false);
		dItem.setPageUrl(c.getString(c.getColumnIndex(Download.PAGEURL)));
		dItem.setImageUrl(c.getString(c.getColumnIndex(Download.IMAGEURL)));
		dItem.setApkDownloadType(c.getInt(c.getColumnIndex(Download.APKDOWNLOADTYPE)));
		dItem.setApkInstallType(c.getInt(c.getColumnIndex(Download.APKINSTALLTYPE)));
		dItem.setCreateShortCut(c.getInt(c.getColumnIndex(Download.CREATESHOTCUT)) == 1 ? true : false);
		dItem.setThreeDVideoFlag(c.getInt(c.getColumnIndex(Download.IS_3D_VIDEO)));
		dItem.setIsBd(c.getInt(c.getColumnIndex(Download.ISBD)));
		// versionCode is an INTEGER column, so numeric text written to it is stored as a number
		// under SQLite's column affinity and getString returns that number's decimal text.
		dItem.setApkVersionCode(c.getString(c.getColumnIndex(Download.VERSIONCODE)));
		dItem.setApkVersionName(c.getString(c.getColumnIndex(Download.VERSIONNAME)));
		dItem.setApkDownloadNum(c.getString(c.getColumnIndex(Download.APKDOWNLOADNUM)));
		dItem.setCompleteTime(c.getLong(c.getColumnIndex(Download.COMPLETE_DL_TIME)));
		return dItem;
	}

	/**
	 * Copies a DownloadItem into an operation builder for batched writes. Unlike
	 * downloadItem2ContentValues it sets create_time but not has, vid, topicId, isUlike, pageUrl,
	 * imageUrl, apkDownloadType or createShotcut, so an update built here leaves those columns as
	 * stored and an insert leaves them null. The values take effect only when the batch reaches
	 * BFDownloadProvider.applyBatch, which commits all its operations in one transaction.
	 */
	public static void downloadItem2Builder(ContentProviderOperation.Builder builder,
			DownloadItem item) {
		builder.withValue(DownloadDBHelper.Download.DOWNLOAD_TYPE,
				item.getDownloadType());
		// The file type comes from getItemType, the same value cursor2DownloadItem passes to the
		// DownloadItem constructor, so the item type survives a round trip.
		builder.withValue(DownloadDBHelper.Download.DOWNLOAD_FILE_TYPE,
				item.getItemType());
		builder.withValue(DownloadDBHelper.Download.DOWNLOAD_STATE,
				item.getDownloadState());
		builder.withValue(DownloadDBHelper.Download.LOCAL_FILE_PATH,
				item.getFileDir());
		builder.withValue(DownloadDBHelper.Download.TOTAL_SIZE,
				item.getTotalSize());

		builder.withValue(DownloadDBHelper.Download.DOWNLOADED_SIZE,
				item.getDownloadedSize());
		builder.withValue(DownloadDBHelper.Download.HTTP_URL,
				item.getHttpUrl());
		builder.withValue(DownloadDBHelper.Download.AID, item.getAid());
		builder.withValue(DownloadDBHelper.Download.SEQ, item.getSeq());
		builder.withValue(DownloadDBHelper.Download.SITE, item.getSite());
		builder.withValue(DownloadDBHelper.Download.CREATE_TIME,
				item.getCreateTime());
		builder.withValue(DownloadDBHelper.Download.TITLE, item.getTitle());
		builder.withValue(DownloadDBHelper.Download.RESUME_FLAG,
				item.getResumeFlag());
		builder.withValue(DownloadDBHelper.Download.SUPPORT_BREAK,
				item.getSupportBreak());
		builder.withValue(DownloadDBHelper.Download.CR_ERROR_CODE,
				item.getDownloadErrorCode());
		builder.withValue(DownloadDBHelper.Download.CHANNEL_TYPE,
				item.getChannelType());

		builder.withValue(DownloadDBHelper.Download.APP_DOWNLOAD_LOCATION,
				item.getAppFromType());
		builder.withValue(DownloadDBHelper.Download.APP_ID, item.getAppId());
		builder.withValue(DownloadDBHelper.Download.APK_PACKAGE_NAME,
				item.getPackageName());
		// Stored as 1 or 0 because the reader tests this column numerically.
		builder.withValue(DownloadDBHelper.Download.APK_IS_SELECTED,
				item.isSelected() ? 1 : 0);
		builder.withValue(DownloadDBHelper.Download.IS_3D_VIDEO, item.getThreeDVideoFlag());
		builder.withValue(DownloadDBHelper.Download.VERSIONCODE, item.getApkVersionCode());
		builder.withValue(DownloadDBHelper.Download.VERSIONNAME, item.getApkVersionName());
		builder.withValue(DownloadDBHelper.Download.APKDOWNLOADNUM, item.getApkDownloadNum());
		builder.withValue(DownloadDBHelper.Download.COMPLETE_DL_TIME, item.getCompleteTime());
		builder.withValue(DownloadDBHelper.Download.ISBD, item.getIsBd());
		builder.withValue(DownloadDBHelper.Download.APKINSTALLTYPE, item.getApkInstallType());
	}

	/**
	 * Fills a builder with every child column except _id, column for column the same as
	 * ChildDownloadItem2ContentValues, so both paths write the same row content.
	 */
	public static void childDownloadItem2Build(ContentProviderOperation.Builder builder, ChildDownloadItem child) {
		builder.withValue(DownloadDBHelper.Child.AID, child.getAid());
		builder.withValue(DownloadDBHelper.Child.SEQ, child.getSeq());
		builder.withValue(DownloadDBHelper.Child.CHILD_TASK_STATE,
				child.getChildTaskState());
		builder.withValue(DownloadDBHelper.Child.CHILD_URL,
				child.getChildUrl());
		builder.withValue(DownloadDBHelper.Child.FILENAME,
				child.getFileName());
		builder.withValue(DownloadDBHelper.Child.FILESIZE,
				child.getFileSize());
		builder.withValue(DownloadDBHelper.Child.CHILD_NO, child.getNo());
		builder.withValue(DownloadDBHelper.Child.SUB_DURATION,
				child.getSubDuration());
		builder.withValue(DownloadDBHelper.Child.CHILD_PATH, child.getPath());
	}

	/**
	 * Builds fresh values for a direct insert or update through BFDownloadProvider. create_time is
	 * not put, so an update keeps the stored time and an insert leaves it null, read back as 0.
	 * isUlike and createShotcut are put as Boolean, which Android binds as 1 or 0, matching the ==
	 * 1 tests in cursor2DownloadItem.
	 */
	public static ContentValues downloadItem2ContentValues(
			DownloadItem dItem) {
		ContentValues cv = new ContentValues();
		cv.put(DownloadDBHelper.Download.DOWNLOAD_TYPE,
				dItem.getDownloadType());
		cv.put(DownloadDBHelper.Download.DOWNLOAD_FILE_TYPE,
				dItem.getItemType());
		cv.put(DownloadDBHelper.Download.DOWNLOAD_STATE,
				dItem.getDownloadState());
		cv.put(DownloadDBHelper.Download.LOCAL_FILE_PATH,
				dItem.getFileDir());
		cv.put(DownloadDBHelper.Download.TOTAL_SIZE, dItem.getTotalSize());

		cv.put(DownloadDBHelper.Download.DOWNLOADED_SIZE,
				dItem.getDownloadedSize());
		cv.put(DownloadDBHelper.Download.HTTP_URL, dItem.getHttpUrl());
		cv.put(DownloadDBHelper.Download.AID, dItem.getAid());
		cv.put(DownloadDBHelper.Download.SEQ, dItem.getSeq());
		cv.put(DownloadDBHelper.Download.SITE, dItem.getSite());
		cv.put(DownloadDBHelper.Download.TITLE, dItem.getTitle());
		cv.put(DownloadDBHelper.Download.RESUME_FLAG,
				dItem.getResumeFlag());
		cv.put(DownloadDBHelper.Download.SUPPORT_BREAK,
				dItem.getSupportBreak());
		cv.put(DownloadDBHelper.Download.CR_ERROR_CODE,
				dItem.getDownloadErrorCode());
		cv.put(DownloadDBHelper.Download.CHANNEL_TYPE,
				dItem.getChannelType());
		cv.put(DownloadDBHelper.Download.APP_DOWNLOAD_LOCATION,
				dItem.getAppFromType());
		cv.put(DownloadDBHelper.Download.APP_ID, dItem.getAppId());
		cv.put(DownloadDBHelper.Download.APK_PACKAGE_NAME,
				dItem.getPackageName());
		cv.put(DownloadDBHelper.Download.APK_IS_SELECTED, dItem.isSelected() ? 1 : 0);
		cv.put(DownloadDBHelper.Download.HAS, dItem.getHas());
		cv.put(DownloadDBHelper.Download._VID, dItem.getVid());
		cv.put(DownloadDBHelper.Download.TOPICID, dItem.getTopicId());
		cv.put(DownloadDBHelper.Download.ISULIKE, dItem.isUlike());
		cv.put(DownloadDBHelper.Download.PAGEURL, dItem.getPageUrl());
		cv.put(DownloadDBHelper.Download.IMAGEURL, dItem.getImageUrl());
		cv.put(DownloadDBHelper.Download.APKDOWNLOADTYPE, dItem.getApkDownloadType());
		cv.put(DownloadDBHelper.Download.APKINSTALLTYPE, dItem.getApkInstallType());
		cv.put(DownloadDBHelper.Download.CREATESHOTCUT, dItem.isCreateShortCut());
		cv.put(DownloadDBHelper.Download.IS_3D_VIDEO, dItem.getThreeDVideoFlag());
		cv.put(DownloadDBHelper.Download.ISBD, dItem.getIsBd());
		cv.put(DownloadDBHelper.Download.VERSIONCODE, dItem.getApkVersionCode());
		cv.put(DownloadDBHelper.Download.VERSIONNAME, dItem.getApkVersionName());
		cv.put(DownloadDBHelper.Download.APKDOWNLOADNUM, dItem.getApkDownloadNum());
		cv.put(DownloadDBHelper.Download.COMPLETE_DL_TIME, dItem.getCompleteTime());
		return cv;
	}
	
	/**
	 * Child values for a direct insert or update; _id is left to autoincrement.
	 */
	public static ContentValues ChildDownloadItem2ContentValues(ChildDownloadItem child) {
		ContentValues cv = new ContentValues();
		cv.put(DownloadDBHelper.Child.AID, child.getAid());
		cv.put(DownloadDBHelper.Child.SEQ, child.getSeq());
		// childTaskState is a VARCHAR column, so SQLite keeps the value as text;
		// cursor2ChildDownloadItem reads it with getInt, which turns numeric text such as "3" back
		// into 3.
		cv.put(DownloadDBHelper.Child.CHILD_TASK_STATE, child.getChildTaskState());
		cv.put(DownloadDBHelper.Child.CHILD_URL, child.getChildUrl());
		cv.put(DownloadDBHelper.Child.FILENAME, child.getFileName());
		cv.put(DownloadDBHelper.Child.FILESIZE, child.getFileSize());
		cv.put(DownloadDBHelper.Child.CHILD_NO, child.getNo());
		cv.put(DownloadDBHelper.Child.SUB_DURATION, child.getSubDuration());
		cv.put(DownloadDBHelper.Child.CHILD_PATH, child.getPath());
		return cv;
	}
	
	/**
	 * Reads every child column except _id from the current row; as with cursor2DownloadItem, the
	 * cursor must be positioned on a row and carry all these columns.
	 */
	public static ChildDownloadItem cursor2ChildDownloadItem(Cursor childCursor) {
		ChildDownloadItem cItem = new ChildDownloadItem();
		cItem.setAid(childCursor.getString(childCursor.getColumnIndex(Child.AID)));
		cItem.setChildTaskState(childCursor.getInt(childCursor
				.getColumnIndex(Child.CHILD_TASK_STATE)));
		cItem.setChildUrl(childCursor.getString(childCursor
				.getColumnIndex(Child.CHILD_URL)));
		cItem.setFileName(childCursor.getString(childCursor
				.getColumnIndex(Child.FILENAME)));
		cItem.setFileSize(childCursor.getInt(childCursor
				.getColumnIndex(Child.FILESIZE)));
		cItem.setNo(childCursor.getInt(childCursor
				.getColumnIndex(Child.CHILD_NO)));
		cItem.setPath(childCursor.getString(childCursor
				.getColumnIndex(Child.CHILD_PATH)));
		cItem.setSubDuration(childCursor.getInt(childCursor
				.getColumnIndex(Child.SUB_DURATION)));
		cItem.setSeq(childCursor.getString(childCursor
				.getColumnIndex(Child.SEQ)));
		return cItem;
	}
	
}
