package com.cyveto.mj.bean;

import java.util.List;

/**
 * A content entry (title, link and picture). A section of a content page is one too: its type is a
 * FindViewGroup key and its contents are the entries it shows.
 */
public class ContentInfo {
	private String title;
	private String url;
	private String pic_url;
	private String type;
	private List<ContentInfo> contents;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<ContentInfo> getContents() {
		return contents;
	}

	public void setContents(List<ContentInfo> contents) {
		this.contents = contents;
	}
}
