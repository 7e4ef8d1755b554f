/*
 * Groups the DownloadItems of one album (same aid) and derives aggregate values from them. Type,
 * title, overall state, sizes and rate are computed from the list when asked, rather than read
 * from the fields inherited from BaseDownloadItem. getDownloadState writes its result back to the
 * base field. addDownloadItem keeps only items with a matching aid and a seq not already present.
 */
package com.zenralia.dl.domain;

import com.zenralia.dl.common.entity.FileListItem;

import java.util.ArrayList;

/**
 * 集合类DownloadItem
 */
public class AlbumDownloadInfo extends BaseDownloadItem {

	private static final String TAG = "AlbumDownloadInfo";

	private String aid;

	private int type;

	private String title;

	private ArrayList<DownloadItem> list;

	private long lastModifytime;

	private FileListItem.FileState fileState = FileListItem.FileState.NORMAL;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	/**
	 * 1表示单片 非1表示非单片
	 */
	public int getType() {
		// With an empty or null list, the stored type field is returned unchanged. Otherwise,
		// channel types 1, 7, 8, 9 and 11 with exactly one item give 1, anything else gives 0, and
		// the result is cached in the field; for example, channel "1" with two items gives 0. A
		// null channelType returns 0 without touching the field.
		if (list != null && list.size() > 0) {
			String channelType = list.get(0).getChannelType();
			if (channelType == null) {
				return 0;
			}
			int c;
			try {
				c = Integer.parseInt(channelType);
			} catch (Exception e) {
				// 无法解析的channelType统一处理为电影
				c = 2;
			}
			switch (c) {
			case 1:
			case 7:
			case 8:
			case 9:
			case 11:
				if (list.size() > 1) {
						type = 0;
				} else {
					type = 1;
				}
				break;
			default:
				type = 0;
			}
		}
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		// Lazily takes the first item's title and caches it, so later list changes do not alter it
		// unless setTitle is called.
		if (title == null && list != null && list.size() > 0) {
			title = list.get(0).getTitle();
		}
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * type 为1时，表示单片，返回数据是集合类的第一个DownloadItem的 downloadstate 否则为 0 未开始 1 暂停 2
	 * 下载中 3 已完成 4 等待中 5 失败
	 * 
	 */
	@Override
	public int getDownloadState() {
		super.getDownloadState();
		int state;
		// This branch calls getType(), which refreshes the type field from the list.
		// Mixed states give 2: for example, 2 completed plus 1 paused gives 2, and so does
		// every item being 0. The result is written back to the base class.
		if (list == null || list.size() == 0) {
			state = 0; // 未开始
		} else if (getType() != 1) {
			int success = 0;
			int failure = 0;
			int pause = 0;
			int downloading = 0;
			int wait = 0;
			for (DownloadItem bean : list) {
				switch (bean.getDownloadState()) {
				case 0: // 未开始
					break;
				case 1: // 暂停
					pause++;
					break;
				case 2: // 下载中
					downloading++;
					break;
				case 3: // 已完成
					success++;
					break;
				case 4: // 等待中
					wait++;
					break;
				case 5: // 失败
					failure++;
					break;
				}
			}
			if (success == list.size()) {
				state = 3;
			} else if (failure == list.size()) {
				state = 5;
			} else if (pause == list.size()) {
				state = 1;
			} else if (wait == list.size()) {
				state = 4;
			} else {
				state = 2;
			}
		} else {
			state = list.get(0).getDownloadState();
		}
		super.setDownloadState(state);
		return state;
	}

	public int getDownloadedSize() {
		super.getDownloadedSize();
		// Sums every item's downloaded size into an int; an empty or null list gives 0.
		int size = 0;
		if (list == null || list.size() == 0) {
			size = 0;
		} else
			for (DownloadItem bean : list) {
				size = size + bean.getDownloadedSize();
			}
		return size;
	}

	public int getTotalSize() {
		super.getTotalSize();
		// Uses the same summing as getDownloadedSize, applied to total sizes.
		int size = 0;
		if (list == null || list.size() == 0) {
			size = 0;
		} else
			for (DownloadItem bean : list) {
				size = size + bean.getTotalSize();
			}
		return size;
	}

	public long getLastModifytime() {
		return lastModifytime;
	}

	public void setLastModifytime(long lastModifytime) {
		this.lastModifytime = lastModifytime;
	}

	public ArrayList<DownloadItem> getList() {
		// Creates and keeps an empty list on the first call, so callers can add to the returned
		// list directly.
		if (list == null) {
			list = new ArrayList<DownloadItem>();
		}
		return list;
	}

	public void setList(ArrayList<DownloadItem> list) {
		this.list = list;
	}

	public String getDownloadRate() {
		String rate = null;
		// An empty list gives "", and a single item returns its rate string unchanged. With
		// several items, only items whose isCalculateRateAble is true count, each adding the
		// integer before its first 'K'; for example, "120K" and "80K" give "200.0", without the K.
		// If no item counts or none parses, the result is null.
		if (list == null || list.size() == 0) {
			rate = "";
		} else if (list.size() == 1) {
			rate = list.get(0).getDownloadRate();
		} else {
			float sum = 0f;
			for (DownloadItem item : list) {
				if (item.isCalculateRateAble()) {
					try {
						sum += Integer
								.parseInt(item.getDownloadRate().split("K")[0]);
						rate = String.valueOf(sum);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return rate;
	}
	
	public FileListItem.FileState getFileState() {
		return fileState;
	}

	public void setFileState(FileListItem.FileState fileState) {
		this.fileState = fileState;
	}
	
	/**
	 * 添加一个集合类的任务
	 * 
	 * @param item
	 */
	public void addDownloadItem(DownloadItem item) {
		if (item == null)
			return;
		if (list == null) {
			list = new ArrayList<DownloadItem>();
		}
		// Items from another album are dropped without notice, and an item whose seq matches one
		// already in the list is ignored, so each episode appears once.
		if (item.getAid().equals(this.aid)) {// 是属于这个集的item
			// 先判断这item下载的是否和原有的重复
			for (DownloadItem dItem : list) {
				// 下载的集号相同
				if (dItem.getSeq().equals(item.getSeq())) {
					return;
				}
			}
			list.add(item);
		}
	}

}
