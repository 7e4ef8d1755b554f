/*
 * Describes one sub-task of a video download: where the file goes, which album and episode it
 * belongs to, the url and byte counts for this piece, and whether it has finished. It can be
 * passed between Android components as a Parcelable or stored as Serializable. writeToParcel and
 * readFromParcel must list the fields in the same order. acceptRanges and downloadedRanges are not
 * parcelled, so an unparcelled item gets acceptRanges true and null ranges from the field
 * initializers.
 */
package com.zenralia.dl.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenralia.dl.utils.SdcardUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项子线程重写
 */
public class ChildDownloadItem implements Serializable, Parcelable{
	
	
	private static final long serialVersionUID = 4501073546148522226L;
	
	
	/**
	 * Starts at -1 until setId assigns a key.
	 */
	private int id = -1;// 数据库表主键
	
	private String path;// 视频文件保存到sd卡全路径（包含文件名）
	private String aid;// 视频的aid（如果是单片，则此值为sid，即电影id）
	private String seq;// 视频的sequence（如果是单片，则此值为1）

	private int subDuration;// 用于标识单个subduration的分片（利用此值从服务器请求实际的下载地址childUrl）

	private String childUrl;// 子线程下载的url（每个任务的子线程可以有很多个）
	
	private int childTaskState;// 子线程下载的状态（0代表未完成，1代表完成）
	
	private boolean acceptRanges = true;// 服务端接受byte-range的请求
	
	private int no;// 子线程的id(用于数据库存储)
	
	private ArrayList<DownloadRange> downloadedRanges;// 已下载的区间
	
	private int fileSize;// 要下载的文件总大小
	
	private int downloadSize;// 要下载的文件片段大小
	
	private String parentDir;// 下载目录
	
	private String fileName;// 视频文件名
	
	public ChildDownloadItem(Parcel in){
		readFromParcel(in);
	}
	
	public static final int CHILDTASK_STATE_NOT_COMPLETE = 0;// 子线程下载未完成
	
	public static final int CHILDTASK_STATE_COMPLETE = 1;// 子线程下载完成
	
	public ChildDownloadItem(){
		
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public int getSubDuration() {
		return subDuration;
	}

	public void setSubDuration(int subDuration) {
		this.subDuration = subDuration;
	}

	public String getChildUrl() {
		return childUrl;
	}

	public void setChildUrl(String childUrl) {
		this.childUrl = childUrl;
	}

	public int getChildTaskState() {
		return childTaskState;
	}

	public void setChildTaskState(int childTaskState) {
		this.childTaskState = childTaskState;
	}

	public boolean isAcceptRanges() {
		return acceptRanges;
	}

	public void setAcceptRanges(boolean acceptRanges) {
		this.acceptRanges = acceptRanges;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public ArrayList<DownloadRange> getDownloadedRanges() {
		return downloadedRanges;
	}

	public void setDownloadedRanges(ArrayList<DownloadRange> downloadedRanges) {
		this.downloadedRanges = downloadedRanges;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(int downloadSize) {
		this.downloadSize = downloadSize;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static int getChildtaskStateNotComplete() {
		return CHILDTASK_STATE_NOT_COMPLETE;
	}

	public static int getChildtaskStateComplete() {
		return CHILDTASK_STATE_COMPLETE;
	}
	
	public String getParentDir() {
		// When parentDir is unset, it is derived from path as the text before the last separator
		// and cached; for example, "/sdcard/dl/a.mp4" gives "/sdcard/dl". With a null path, the
		// default download directory is returned but not cached, so a later setPath still takes
		// effect.
		if(parentDir == null){
            //如果parentDir没有赋值，以防万一解析path获取parentDir
            if (path == null){
                return SdcardUtil.getDefaultDownLoadPath();
            }
            parentDir = path.substring(0, path.lastIndexOf(File.separator));
		}
		return parentDir;
	}

	public void setParentDir(String parentDir) {
		this.parentDir = parentDir;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 是否下载完成：判断downloadSize与fileSize是否相同
	 */
	public boolean isCommplete() { 
		// Compares downloadSize with fileSize for equality only; with both still at their default
		// of 0, the item reports complete.
		if(getDownloadSize() == getFileSize()){
			return true;
		}
		return false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in readFromParcel field for field, so a
		// new field has to be added at the same position in both methods.
		dest.writeInt(id);
		dest.writeString(childUrl);
		dest.writeInt(childTaskState);
		dest.writeString(parentDir);
		dest.writeString(fileName);
		dest.writeInt(no);
		dest.writeInt(fileSize);
		dest.writeInt(downloadSize);
		dest.writeInt(subDuration);
		dest.writeString(aid);
		dest.writeString(seq);
		dest.writeString(path);
	}
	
	private void readFromParcel(Parcel source) {
		id = source.readInt();
		childUrl = source.readString();
		childTaskState = source.readInt();
		parentDir = source.readString();
		fileName = source.readString();
		no = source.readInt();
		fileSize = source.readInt();
		downloadSize = source.readInt();
		subDuration = source.readInt();
		aid = source.readString();
		seq = source.readString();
		path = source.readString();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild items from a Parcel; it delegates to
	 * the Parcel constructor, which calls readFromParcel.
	 */
	public static final Parcelable.Creator<ChildDownloadItem> CREATOR = new Parcelable.Creator<ChildDownloadItem>() {
		public ChildDownloadItem createFromParcel(Parcel source) {
			return new ChildDownloadItem(source);
		}

		public ChildDownloadItem[] newArray(int size) {
			return new ChildDownloadItem[size];
		}
	};
}
