/*
 * Holds one panoramic video detail as plain fields with getters and setters and no logic. Each
 * value stays null, or 0 for res_type, until set.
 */
package com.cyveto.mj.bean;

/**
 * Detail of a panoramic video from the content server.
 */
public class PanoramaVideoBean {
	private String id;
	private String title;
	/**
	 * A plain int, so an unset type reads as 0.
	 */
	private int res_type;
	private String download_url;
	private String thumb;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getResType() {
		return res_type;
	}

	public void setResType(int res_type) {
		this.res_type = res_type;
	}

	public String getDownloadUrl() {
		return download_url;
	}

	public void setDownloadUrl(String download_url) {
		this.download_url = download_url;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}
