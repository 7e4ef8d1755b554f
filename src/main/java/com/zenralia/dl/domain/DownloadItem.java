/*
 * Holds one download task's metadata on top of BaseDownloadItem's state, sizes and rate, and
 * carries it between components as a Parcel or a serialized object. Equality and hashing both go
 * through key(), which picks aid and seq or the http url by item type. calculateRatePerSecond
 * keeps the last downloaded size in a transient field, which readObject resets so a restored copy
 * starts its rate afresh.
 */
package com.zenralia.dl.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One download task. itemType: 1 apk, 2/4 video, 3 app, 5 game apk. State: 0 new, 1 paused,
 * 2 downloading, 3 done, 4 waiting, 5 failed. Copies (parcelled, serialized or read from the DB)
 * are equal when they name the same task: aid and seq for videos, the http url otherwise.
 */
public class DownloadItem extends BaseDownloadItem implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the constructor; it chooses how key() identifies the task.
	 */
	private int itemType;
	private String aid;
	private String seq;
	private String site;
	private String title;
	private String channelType;
	private String fileDir;
	private String httpUrl;
	private String packageName;
	private String imageUrl;
	private String apkVersionCode;
	private String apkVersionName;
	private String apkDownloadNum;
	private String appFromType;
	private String has;
	private String topicId;
	private String pageUrl;
	private int downloadType;
	private int resumeFlag;
	private int supportBreak;
	private int appId;
	private int apkDownloadType;
	private int downloadErrorCode;
	private int vid;
	private int apkInstallType;
	private int threeDVideoFlag;
	private int isBd;
	private int duration;
	private int pauseReason;
	private int threadCount;
	private int retryTime;
	private long createTime;
	private long completeTime;
	private boolean selected;
	private boolean ulike;
	private boolean createShortCut;
	private boolean calculateRateAble;
	private boolean autoDownload;
	/**
	 * Not written to the parcel, so a parcelled copy has null here.
	 */
	private ArrayList<ChildDownloadItem> childTasks;
	/** downloaded size at the last rate calculation */
	private transient int lastDownloadedSize = -1;

	/**
	 * Every other field starts at null, 0 or false; lastDownloadedSize starts at -1.
	 */
	public DownloadItem(int itemType) {
		this.itemType = itemType;
	}

	/**
	 * True for item types 2 and 4, the two video types; key() and so equality depend on it.
	 */
	public boolean isVideoType() {
		return itemType == 2 || itemType == 4;
	}

	/** Called once a second: writes the rate since the last call as "<n>K/s". */
	public void calculateRatePerSecond() {
		int downloaded = getDownloadedSize();
		// Writes "0K/s" when rate counting is off, on the first call (lastDownloadedSize is -1) or
		// when the downloaded size went down.
		if (!calculateRateAble || lastDownloadedSize < 0 || downloaded < lastDownloadedSize) {
			setDownloadRate("0K/s");
		} else {
			// Bytes since the last call over 1024, truncated: 102400 then 307200 gives 204800/1024
			// = "200K/s", and 1500 new bytes give "1K/s".
			setDownloadRate((downloaded - lastDownloadedSize) / 1024 + "K/s");
		}
		// Stored on every path, so the next call measures from this call's size.
		lastDownloadedSize = downloaded;
	}

	/**
	 * Deserialization skips field initializers, so the transient field would read 0 and the first
	 * rate would count every downloaded byte as one second's; -1 makes that call report "0K/s".
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		lastDownloadedSize = -1;
	}

	private String key() {
		// Prefixes keep a video key from matching a url key: aid "12" and seq "3" give "v:12_3".
		// Null parts become "null", so two non-video items without an url are equal.
		return isVideoType() ? "v:" + aid + "_" + seq : "u:" + httpUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Any DownloadItem subclass can be equal to this one if its key matches.
		if (!(o instanceof DownloadItem)) {
			return false;
		}
		return key().equals(((DownloadItem) o).key());
	}

	@Override
	public int hashCode() {
		// Same key as equals, so equal items hash alike.
		return key().hashCode();
	}

	@Override
	public String toString() {
		// Reads state and sizes through BaseDownloadItem's getters.
		return "DownloadItem[type=" + itemType + ", title=" + title + ", url=" + httpUrl + ", state="
				+ getDownloadState() + ", " + getDownloadedSize() + "/" + getTotalSize() + "]";
	}

	public int getItemType() {
		return itemType;
	}

	public String getAid() {
		return aid;
	}

	/**
	 * Changes key() for video items, so don't change it while the item sits in a hash-based set or
	 * map.
	 */
	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getSeq() {
		return seq;
	}

	/**
	 * Part of the video key, with the same care as aid.
	 */
	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getFileDir() {
		return fileDir;
	}

	public void setFileDir(String fileDir) {
		this.fileDir = fileDir;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	/**
	 * Changes key() for non-video items; the same care as setAid applies.
	 */
	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getApkVersionCode() {
		return apkVersionCode;
	}

	public void setApkVersionCode(String apkVersionCode) {
		this.apkVersionCode = apkVersionCode;
	}

	public String getApkVersionName() {
		return apkVersionName;
	}

	public void setApkVersionName(String apkVersionName) {
		this.apkVersionName = apkVersionName;
	}

	public String getApkDownloadNum() {
		return apkDownloadNum;
	}

	public void setApkDownloadNum(String apkDownloadNum) {
		this.apkDownloadNum = apkDownloadNum;
	}

	public String getAppFromType() {
		return appFromType;
	}

	public void setAppFromType(String appFromType) {
		this.appFromType = appFromType;
	}

	public String getHas() {
		return has;
	}

	public void setHas(String has) {
		this.has = has;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public int getDownloadType() {
		return downloadType;
	}

	public void setDownloadType(int downloadType) {
		this.downloadType = downloadType;
	}

	public int getResumeFlag() {
		return resumeFlag;
	}

	public void setResumeFlag(int resumeFlag) {
		this.resumeFlag = resumeFlag;
	}

	public int getSupportBreak() {
		return supportBreak;
	}

	public void setSupportBreak(int supportBreak) {
		this.supportBreak = supportBreak;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getApkDownloadType() {
		return apkDownloadType;
	}

	public void setApkDownloadType(int apkDownloadType) {
		this.apkDownloadType = apkDownloadType;
	}

	public int getDownloadErrorCode() {
		return downloadErrorCode;
	}

	public void setDownloadErrorCode(int downloadErrorCode) {
		this.downloadErrorCode = downloadErrorCode;
	}

	public int getVid() {
		return vid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public int getApkInstallType() {
		return apkInstallType;
	}

	public void setApkInstallType(int apkInstallType) {
		this.apkInstallType = apkInstallType;
	}

	public int getThreeDVideoFlag() {
		return threeDVideoFlag;
	}

	public void setThreeDVideoFlag(int threeDVideoFlag) {
		this.threeDVideoFlag = threeDVideoFlag;
	}

	public int getIsBd() {
		return isBd;
	}

	public void setIsBd(int isBd) {
		this.isBd = isBd;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setPauseReason(int pauseReason) {
		this.pauseReason = pauseReason;
	}

	public int getThreadCount() {
		return threadCount;
	}

	public int getRetryTime() {
		return retryTime;
	}

	public void setRetryTime(int retryTime) {
		this.retryTime = retryTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(long completeTime) {
		this.completeTime = completeTime;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isUlike() {
		return ulike;
	}

	public void setUlike(boolean ulike) {
		this.ulike = ulike;
	}

	public boolean isCreateShortCut() {
		return createShortCut;
	}

	public void setCreateShortCut(boolean createShortCut) {
		this.createShortCut = createShortCut;
	}

	public boolean isCalculateRateAble() {
		return calculateRateAble;
	}

	/**
	 * Off makes calculateRatePerSecond write "0K/s" while still recording the size.
	 */
	public void setCalculateRateAble(boolean calculateRateAble) {
		this.calculateRateAble = calculateRateAble;
	}

	public void setAutoDownload(boolean autoDownload) {
		this.autoDownload = autoDownload;
	}

	public void setChildTasks(ArrayList<ChildDownloadItem> childTasks) {
		this.childTasks = childTasks;
	}

	/**
	 * No file descriptors are written, so no flags.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the CREATOR's reads.
		dest.writeInt(itemType);
		// State, downloaded size, total size and rate come from BaseDownloadItem through its
		// getters and go back through its setters in the same order.
		dest.writeInt(getDownloadState());
		dest.writeInt(getDownloadedSize());
		dest.writeInt(getTotalSize());
		// writeString and readString carry a null string as null, so unset fields survive the
		// trip.
		dest.writeString(getDownloadRate());
		dest.writeString(aid);
		dest.writeString(seq);
		dest.writeString(site);
		dest.writeString(title);
		dest.writeString(channelType);
		dest.writeString(fileDir);
		dest.writeString(httpUrl);
		dest.writeString(packageName);
		dest.writeString(imageUrl);
		dest.writeString(apkVersionCode);
		dest.writeString(apkVersionName);
		dest.writeString(apkDownloadNum);
		dest.writeString(appFromType);
		dest.writeString(has);
		dest.writeString(topicId);
		dest.writeString(pageUrl);
		dest.writeInt(downloadType);
		dest.writeInt(resumeFlag);
		dest.writeInt(supportBreak);
		dest.writeInt(appId);
		dest.writeInt(apkDownloadType);
		dest.writeInt(downloadErrorCode);
		dest.writeInt(vid);
		dest.writeInt(apkInstallType);
		dest.writeInt(threeDVideoFlag);
		dest.writeInt(isBd);
		dest.writeInt(duration);
		dest.writeInt(pauseReason);
		dest.writeInt(threadCount);
		dest.writeInt(retryTime);
		dest.writeLong(createTime);
		dest.writeLong(completeTime);
		// Booleans go as 1 or 0; the reader counts only 1 as true.
		dest.writeInt(selected ? 1 : 0);
		dest.writeInt(ulike ? 1 : 0);
		dest.writeInt(createShortCut ? 1 : 0);
		dest.writeInt(calculateRateAble ? 1 : 0);
		dest.writeInt(autoDownload ? 1 : 0);
	}

	/**
	 * Rebuilds a copy in writeToParcel's order; the constructor runs, so lastDownloadedSize starts
	 * at -1 and childTasks stays null.
	 */
	public static final Parcelable.Creator<DownloadItem> CREATOR = new Parcelable.Creator<DownloadItem>() {
		public DownloadItem createFromParcel(Parcel in) {
			// itemType is read first because the constructor needs it, matching the first int
			// written.
			DownloadItem item = new DownloadItem(in.readInt());
			item.setDownloadState(in.readInt());
			item.setDownloadedSize(in.readInt());
			item.setTotalSize(in.readInt());
			item.setDownloadRate(in.readString());
			// The nested creator can assign the private fields directly.
			item.aid = in.readString();
			item.seq = in.readString();
			item.site = in.readString();
			item.title = in.readString();
			item.channelType = in.readString();
			item.fileDir = in.readString();
			item.httpUrl = in.readString();
			item.packageName = in.readString();
			item.imageUrl = in.readString();
			item.apkVersionCode = in.readString();
			item.apkVersionName = in.readString();
			item.apkDownloadNum = in.readString();
			item.appFromType = in.readString();
			item.has = in.readString();
			item.topicId = in.readString();
			item.pageUrl = in.readString();
			item.downloadType = in.readInt();
			item.resumeFlag = in.readInt();
			item.supportBreak = in.readInt();
			item.appId = in.readInt();
			item.apkDownloadType = in.readInt();
			item.downloadErrorCode = in.readInt();
			item.vid = in.readInt();
			item.apkInstallType = in.readInt();
			item.threeDVideoFlag = in.readInt();
			item.isBd = in.readInt();
			item.duration = in.readInt();
			item.pauseReason = in.readInt();
			item.threadCount = in.readInt();
			item.retryTime = in.readInt();
			// createTime and completeTime are the only longs, read with readLong as they were
			// written.
			item.createTime = in.readLong();
			item.completeTime = in.readLong();
			item.selected = in.readInt() == 1;
			item.ulike = in.readInt() == 1;
			item.createShortCut = in.readInt() == 1;
			item.calculateRateAble = in.readInt() == 1;
			item.autoDownload = in.readInt() == 1;
			return item;
		}

		// An array of the given size for Parcel to fill, as Parcelable.Creator requires.
		public DownloadItem[] newArray(int size) {
			return new DownloadItem[size];
		}
	};
}
