/*
 * Plain holder of one segment's uri, name, size, number, local path and duration, filled through
 * its setters; unset fields read as null or 0.
 */
package com.zenralia.dl.common.entity;

/** One downloaded segment of a video, as DownloadDao.getSubItemMap reads it. */
public class SubItem {

	private String subUri;
	private String name;
	/**
	 * An int, so it holds sizes up to 2147483647.
	 */
	private int size;
	private int no;
	private String path;
	private int subDuration;

	public String getSubUri() {
		return subUri;
	}

	public void setSubUri(String subUri) {
		this.subUri = subUri;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getSubDuration() {
		return subDuration;
	}

	public void setSubDuration(int subDuration) {
		this.subDuration = subDuration;
	}
}
