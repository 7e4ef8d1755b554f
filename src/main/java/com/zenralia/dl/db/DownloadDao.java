/*
 * Stores and reads download records through a content provider that has a main download table and
 * a child table of sub-video rows, converting cursor rows to and from DownloadItem and
 * ChildDownloadItem through DbCoumnUtils. One shared instance comes from getInstance, and every
 * public data method is synchronized on it, so calls from different threads run one at a time.
 * Video items are located by aid and seq and own child rows keyed by aid, seq and no, while other
 * items are located by http_url. Data methods catch their exceptions, so a failure shows up as an
 * empty or partial list, null, zero, or a write that did not happen, never as a throw.
 */
package com.zenralia.dl.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenralia.dl.common.entity.SubItem;
import com.zenralia.dl.common.utils.LogHelper;
import com.zenralia.dl.domain.ChildDownloadItem;
import com.zenralia.dl.domain.DownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadDao {

	private static final String TAG = "DownloadDao";
	
	/**
	 * Resolver taken from the context passed to the first getInstance call; every query, insert,
	 * update, delete and batch in this class goes through it.
	 */
	private ContentResolver mResolver;
	protected Context mContext;
	private static DownloadDao instance;
	private DownloadDao(Context ctx){
		mResolver = ctx.getContentResolver();
		mContext = ctx;
	}
	
	/**
	 * Creates the instance only on the first call, so the context given then is kept and later ctx
	 * arguments are ignored. Being static synchronized, it locks on the class, so two concurrent
	 * first calls cannot build two instances.
	 */
	public synchronized static DownloadDao getInstance(Context ctx){
		if(instance == null){
			instance = new DownloadDao(ctx);
		}

		return instance;
	}
	
	/**
	 * The null check matters because the finally blocks call this even when query threw before the
	 * cursor variable was assigned.
	 */
	private void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
		}
	}
	/**
	 * Returns every main-table row, newest create_time first, with child rows attached to video
	 * items. If query returns null, moveToNext throws, the exception is logged and an empty list
	 * is returned. A failure partway through returns the items read so far.
	 */
	public synchronized ArrayList<DownloadItem> getAllDownloadItems(){
		Cursor cursor = null;
		ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
		try{
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, null, null, "create_time desc");
			while(cursor.moveToNext()){
				DownloadItem item = DbCoumnUtils.cursor2DownloadItem(cursor);
				addChildItemToDownloadItem(item);
				itemList.add(item);
			}	
		
		}catch(Exception e){
			LogHelper.e(TAG, "下载 oncreate getAllDownloadItems error :" + e);
		}finally{				
			closeCursor(cursor);
		}
		LogHelper.d(TAG, "下载 oncreate 获取所有的下载项列表  itemList ="+itemList);
		return itemList;
	}
	
	/**
	 * Builds a comma-terminated list of aid-seq pairs for rows whose download_state is 3, newest
	 * first. For example, rows with aid 10 seq 1 and aid 12 seq 2 give "10-1,12-2,". Any exception
	 * is swallowed and whatever was appended so far is returned.
	 */
	public synchronized String getAllDownloadCompleteString(){
		Cursor cursor = null;
		StringBuffer sb = new StringBuffer();
		try{
			String selection = "download_state=?";
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, selection, new String[]{"3"}, "create_time desc");
			while(cursor.moveToNext()){
				String aid = cursor.getString(cursor.getColumnIndex("aid"));
				String seq = cursor.getString(cursor.getColumnIndex("seq"));
				sb.append(aid+"-"+seq+",");
			}	
		}catch(Exception e){

		}finally{	
			closeCursor(cursor);
		}
		return sb.toString();
	}
	
	/**
	 * Filters on itemType 1 in Java rather than in the query, so every row is converted. No sort
	 * order is given, so rows come in the provider's default order, and child rows are not
	 * attached.
	 */
	public synchronized ArrayList<DownloadItem> getAllAPKDownloadItems(){
		Cursor cursor = null;
		ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
		try{

			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, null, null, null);
			while(cursor.moveToNext()){
				DownloadItem item = DbCoumnUtils.cursor2DownloadItem(cursor);
				if(item.getItemType() == 1){
					itemList.add(item);
				}
			}			
						
		}catch(Exception e){
			e.printStackTrace();
		}finally{			
			closeCursor(cursor);
		}

		return itemList;
	}
	
	
	
	/**
	 * Same scan and order as getAllDownloadItems, but keeps only items whose isVideoType is true,
	 * and loads child rows only for the items it keeps.
	 */
	public synchronized ArrayList<DownloadItem> getAllVideoDownloadItems(){
		Cursor cursor = null;
		ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
		try{
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, null, null, "create_time desc");
			while(cursor.moveToNext()){
				DownloadItem item = DbCoumnUtils.cursor2DownloadItem(cursor);
				if(item.isVideoType()){
					//查询子视频的下载信息
					addChildItemToDownloadItem(item);
					itemList.add(item);
				}
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}

		return itemList;
	}

	/**
	 * Filters in two stages. The query keeps rows with download_state 3 and download_file_type
	 * other than 4, then isVideoType drops the rest. Child rows are not attached.
	 */
	public synchronized ArrayList<DownloadItem> getTransferDownloadItem(){
		Cursor cursor = null;
		ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
		try{
			String selection = "download_file_type != ? and download_state = ?";
			String[] selectionArgs = new String[]{String.valueOf(4),String.valueOf(3)};
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, selection, selectionArgs, "create_time desc");
			while(cursor.moveToNext()){
				DownloadItem item = DbCoumnUtils.cursor2DownloadItem(cursor);
				if(item.isVideoType()){
					itemList.add(item);
				}
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}

		return itemList;
	}
	
	/**
	 * A null item is ignored. An insert failure is printed and dropped.
	 */
	public synchronized void addDownloadItem(DownloadItem item){
		if(item == null){
			return;
		}
		try{
			ContentValues values = DbCoumnUtils.downloadItem2ContentValues(item);
			// Put after the conversion, so this overwrites any create_time that
			// downloadItem2ContentValues may have set, and the stored value is always
			// item.getCreateTime().
			values.put("create_time", Long.valueOf(item.getCreateTime()));
			mResolver.insert(BFDownloadProvider.CONTENT_URI_DOWNLOAD, values);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one update operation per item and applies them together in a single applyBatch call.
	 * An exception while building any operation skips the whole batch. An empty list sends an
	 * empty batch.
	 */
	public synchronized void updateDownloadItems(ArrayList<DownloadItem> itemList){
		if(itemList == null){
			return;
		}
		try{
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			for(DownloadItem item : itemList){
				ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(BFDownloadProvider.CONTENT_URI_DOWNLOAD);
				//视频类型(2、4)按 aid、seq 定位，其余按下载地址定位
				if(item.getItemType() == 2 || item.getItemType() == 4){
					String selection = "aid=? and seq=?";
					builder.withSelection(selection, new String[]{item.getAid(), item.getSeq()});
				}else{
					String selection = "http_url=?";
					builder.withSelection(selection, new String[]{item.getHttpUrl()});
				}
				DbCoumnUtils.downloadItem2Builder(builder, item);
				ops.add(builder.build());
			}
			// applyBatch routes by authority rather than by URI, so this literal must name the
			// provider that serves CONTENT_URI_DOWNLOAD.
			mResolver.applyBatch("com.zenralia.dl.download.sdk.provider", ops);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Updates a single item using the same key rule as deleteDownloadItem. Values come straight
	 * from downloadItem2ContentValues, with no create_time override as in addDownloadItem. If no
	 * row matches, nothing is updated and nothing is reported.
	 */
	public synchronized void updateDownloadItem(DownloadItem item){
		if(item == null){
			return;
		}
		try{
			String where;
			String[] selectionArgs;
			if(item.isVideoType()){
				where = "aid=? and seq=?";
				selectionArgs = new String[]{item.getAid(), item.getSeq()};
			}else{
				where = "http_url=?";
				selectionArgs = new String[]{item.getHttpUrl()};
			}
			
			ContentValues value = DbCoumnUtils.downloadItem2ContentValues(item);
			mResolver.update(BFDownloadProvider.CONTENT_URI_DOWNLOAD, value, where, selectionArgs);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * For a video item, the child rows go first and then the main row; if the child delete throws,
	 * the main row is left in place. Other items are deleted by http_url alone, with no
	 * child-table cleanup.
	 */
	public synchronized void deleteDownloadItem(DownloadItem item){
		if(item == null){
			return;
		}
		try{
			String where;
			String[] selectionArgs;
			
			if(item.isVideoType() ){
				String childWhere = "aid=? and seq=?";
				String childSelectionArgs[] = new String[]{item.getAid(), item.getSeq()};
				mResolver.delete(BFDownloadProvider.CONTENT_URI_CHILD_DOWNLOAD, childWhere, childSelectionArgs);
				where = "aid=? and seq=?";
				selectionArgs = new String[]{item.getAid(), item.getSeq()};
			}else{
				where = "http_url=?";
				selectionArgs = new String[]{item.getHttpUrl()};
			}
			mResolver.delete(BFDownloadProvider.CONTENT_URI_DOWNLOAD, where, selectionArgs);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Empties the main table and then the child table. If the first delete throws, the child table
	 * is left untouched.
	 */
	public synchronized void deleteAllDownloadItems(){
		try{			
			mResolver.delete(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, null);
			mResolver.delete(BFDownloadProvider.CONTENT_URI_CHILD_DOWNLOAD, null, null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns early on null or empty input without calling the provider. Otherwise each child
	 * becomes one insert operation, and all of them are applied in a single batch.
	 */
	public synchronized void saveChildDownloadItems(List<ChildDownloadItem> childDownloadItems){
		if(childDownloadItems == null || childDownloadItems.size() == 0){
			return;
		}
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		try{
			for(ChildDownloadItem item :childDownloadItems){
				ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(BFDownloadProvider.CONTENT_URI_CHILD_DOWNLOAD);
				DbCoumnUtils.childDownloadItem2Build(builder, item);
				ops.add(builder.build());
			}
			mResolver.applyBatch("com.zenralia.dl.download.sdk.provider", ops);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Targets one child row by aid, seq and its number. The int no is turned into text with +"",
	 * for example 3 becomes "3".
	 */
	public synchronized void updateChildDownItem(ChildDownloadItem item){
		if(item == null){
			return;
		}
		try{
			String childWhere = "aid=? and seq=? and no=?";
			String childSelectionArgs[] = new String[]{item.getAid(), item.getSeq(),item.getNo()+""};
			ContentValues values = DbCoumnUtils.ChildDownloadItem2ContentValues(item);
			mResolver.update(BFDownloadProvider.CONTENT_URI_CHILD_DOWNLOAD, values, childWhere, childSelectionArgs);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts inside the provider through a COUNT(*) projection aliased as dlCount, which is read
	 * back by that name. Only rows with download_state 2 and apkDownloadType other than 3 and 5
	 * are counted. Under SQL rules a NULL apkDownloadType makes != unknown, so such rows are not
	 * counted.
	 */
	public synchronized int getDownloadCount(){
		int count = 0;
		Cursor cursor = null;
		try{
			String select = "download_state = ? and apkDownloadType != ? and apkDownloadType != ?";
			String[] args = new String[]{String.valueOf(2),String.valueOf(3),String.valueOf(5)};
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, 
										new String[]{"COUNT(*) AS dlCount" }, 
										select, 
										args, 
										null);
			if (cursor.moveToFirst()) {
				count = cursor.getInt(cursor.getColumnIndex("dlCount"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return count;
	}
	
	/**
	 * Unlike getDownloadCount, this counts in Java by converting every row, keeping item types 2
	 * or 4 in download state 2.
	 */
	public synchronized int getVideoDownloadingCount(){
		int count = 0;
		Cursor cursor = null;
		try{
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, null, null, null);
			while(cursor.moveToNext()){
				DownloadItem item = DbCoumnUtils.cursor2DownloadItem(cursor);
				//视频类型(2、4)且正在下载(2)
				if((item.getItemType() == 2 || item.getItemType() == 4) && item.getDownloadState() == 2){
					count ++;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return count;
	}
	
	/**
	 * 根据id查询下载项
	 * @param aid 
	 * @return
	 */
	public synchronized ArrayList<DownloadItem> getDownladsByAid(String aid){
		// Returns every main-table row with this aid, whatever its seq, without attaching child
		// rows.
		ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();
		String selection = "aid = ?";
		String[] selectionArgs = new String[]{aid};
		Cursor cursor = null;

		try{
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, selection, selectionArgs, null);
			while(cursor.moveToNext()){
				DownloadItem item = DbCoumnUtils.cursor2DownloadItem(cursor);
				items.add(item);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
	  
		return items;
	}
	
	/**
	 * 根据id查询下载项
	 * @param aid 
	 * @param seq 
	 * @return
	 */
	public synchronized DownloadItem isDownloadByIdAndSeq(String aid, String seq){
		// Only the first matching row is read. The result is that item with its child rows
		// attached, or null when nothing matches or the query fails.
		String selection = "aid = ? and seq = ?";
		DownloadItem item = null;
		String[] selectionArgs = new String[]{aid, seq};
		Cursor cursor = null;
		try{
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, selection, selectionArgs, null);
			if(cursor.moveToFirst()){
				item = DbCoumnUtils.cursor2DownloadItem(cursor);
				addChildItemToDownloadItem(item);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		
		return item;
	}

	/**
	 * 根据aid,seq获取对应的子视频下载信息
	 * @param aid
	 * @param seq
	 * @return
	 */
	public synchronized HashMap<Integer, SubItem> getSubItemMap(String aid, String seq){
		// Map keys are cursor positions 0, 1, 2 and so on, not the child's no column. For example,
		// children numbered 5 and 7 become keys 0 and 1. The method returns null when query
		// returns null or throws before the map is created, and an empty map when no child rows
		// match.
		Cursor cursor = null;
		HashMap<Integer, SubItem> subItems = null;
		
		try{
			String selection = "aid=? and seq=?";
			String selectionArgs[] = new String[]{aid, seq};
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_CHILD_DOWNLOAD, null, selection, selectionArgs, null);
			if(cursor != null){
				subItems = new HashMap<Integer, SubItem>();
				int key = 0;
				while(cursor.moveToNext()){
					SubItem subItem = new SubItem();
					subItem.setSubUri(cursor.getString(cursor.getColumnIndex("childUrl")));
					subItem.setName(cursor.getString(cursor.getColumnIndex("fileName")));
					subItem.setSize(cursor.getInt(cursor.getColumnIndex("fileSize")));
					subItem.setNo(cursor.getInt(cursor.getColumnIndex("no")));
					subItem.setPath(cursor.getString(cursor.getColumnIndex("path")));
					subItem.setSubDuration(cursor.getInt(cursor.getColumnIndex("subDuration")));
					
					subItems.put(key++, subItem);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}

		return subItems;
	}
	
	/**
	 * Does nothing for non-video items. For a video item it sets the child list to null when the
	 * cursor is null, or to an empty list when no children match. It has no try of its own, so
	 * errors go to the calling method's catch. It is not synchronized itself and relies on being
	 * called from synchronized methods.
	 */
	private void addChildItemToDownloadItem(DownloadItem downloadItem){
		
		if(downloadItem.isVideoType() ){
			String selection = "aid=? and seq=?";
			Cursor childCursor = mResolver.query(BFDownloadProvider.CONTENT_URI_CHILD_DOWNLOAD, null, selection, new String[]{downloadItem.getAid(),downloadItem.getSeq()+""}, null);
			ArrayList<ChildDownloadItem> childTasks = null;
			if(childCursor != null){
				childTasks = new ArrayList<ChildDownloadItem>();
				while(childCursor.moveToNext()){
					ChildDownloadItem childDownload = DbCoumnUtils.cursor2ChildDownloadItem(childCursor);
					childTasks.add(childDownload);
				}
			}
			downloadItem.setChildTasks(childTasks);
			closeCursor(childCursor);
		}
	}
	
	/**
	 * 根据包名查询下载项
	 * @param packageName 
	 * @return
	 */
	public synchronized DownloadItem getApkDownloadItemByPackageName(String packageName){
		// Returns only the first row with this package name, without child rows, or null when none
		// matches.
		String selection = "apk_package_name = ?";
		DownloadItem item = null;
		String[] selectionArgs = new String[]{packageName};
		Cursor cursor = null;
		try{
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, selection, selectionArgs, null);
			if(cursor.moveToFirst()){
				item = DbCoumnUtils.cursor2DownloadItem(cursor);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		
		return item;
	}
	
	/**
	 * Filters on apkDownloadType 3 in the query itself, newest create_time first.
	 */
	public synchronized ArrayList<DownloadItem> getBindApk(){
		Cursor cursor = null;
		ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
		try{
			String selection = "apkDownloadType = ?";
			String[] selectionArgs = new String[]{String.valueOf(3)};
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, selection, selectionArgs, "create_time desc");
			while(cursor.moveToNext()){
				DownloadItem item = DbCoumnUtils.cursor2DownloadItem(cursor);
				itemList.add(item);
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return itemList;
	}
	
	/**
	 * 获取所有未完成的游戏应用
	 * @return
	 */
	public synchronized ArrayList<DownloadItem> getAllUnCompleteGameApk(){
		// Keeps item type 5 with any download state except 3, newest create_time first.
		Cursor cursor = null;
		ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
		try{
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, null, null, "create_time desc");
			while(cursor.moveToNext()){
				DownloadItem item = DbCoumnUtils.cursor2DownloadItem(cursor);
				if(item.getItemType() == 5 && (item.getDownloadState() != 3)){
					itemList.add(item);
				}
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return itemList;
	}
	/**
	 * 获取所有已完成的游戏应用
	 * @return
	 */
	public synchronized ArrayList<DownloadItem> getAllCompleteGameApk(){
		// The counterpart of getAllUnCompleteGameApk, keeping only state 3 and ordering by
		// download_complete_time instead.
		Cursor cursor = null;
		ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
		try{
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, null, null, "download_complete_time desc");
			while(cursor.moveToNext()){
				DownloadItem item = DbCoumnUtils.cursor2DownloadItem(cursor);
				if(item.getItemType() == 5 && (item.getDownloadState() == 3)){
					itemList.add(item);
				}
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return itemList;
	}
	
	/**
	 * 获取指定类型的所有下载项
	 * @return
	 */
	public synchronized ArrayList<DownloadItem> getAllDownloads(int type){
		// Compares itemType with type in Java after converting every row. Child rows are not
		// attached, even for video types.
		Cursor cursor = null;
		ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
		try{
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, null, null, "download_complete_time desc");
			while(cursor.moveToNext()){
				DownloadItem item = DbCoumnUtils.cursor2DownloadItem(cursor);
				if(item.getItemType() == type){
					itemList.add(item);
				}
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return itemList;
	}
	
	
	
	/**
	 * 获取所有游戏应用
	 * @return
	 */
	public synchronized ArrayList<DownloadItem> getAllGameApp(){
		// Same query, order and filter as getAllDownloads(5).
		Cursor cursor = null;
		ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
		try{
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, null, null, "download_complete_time desc");
			while(cursor.moveToNext()){
				DownloadItem item = DbCoumnUtils.cursor2DownloadItem(cursor);
				if(item.getItemType() == 5){
					itemList.add(item);
				}
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return itemList;
	}
	
	/**
	 * 获取所有安装包类型的下载项
	 * @return
	 */
	public synchronized ArrayList<DownloadItem> getAllBfApk(){
		// Keeps the same item type 1 as getAllAPKDownloadItems, but sorts by
		// download_complete_time, newest first.
		Cursor cursor = null;
		ArrayList<DownloadItem> itemList = new ArrayList<DownloadItem>();
		try{
			cursor = mResolver.query(BFDownloadProvider.CONTENT_URI_DOWNLOAD, null, null, null, "download_complete_time desc");
			while(cursor.moveToNext()){
				DownloadItem item = DbCoumnUtils.cursor2DownloadItem(cursor);
				if(item.getItemType() == 1){
					itemList.add(item);
				}
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return itemList;
	}
}
