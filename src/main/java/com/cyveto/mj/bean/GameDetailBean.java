/*
 * Holds one game or app detail as plain fields with getters and setters and no logic. Every value
 * stays null, or 0 for res_type, until it is set.
 */
package com.cyveto.mj.bean;

/**
 * Detail of a game or app from the content server.
 */
public class GameDetailBean {
	private String id;
	private String title;
	/**
	 * A plain int, so a detail whose type was never set reads as 0.
	 */
	private int res_type;
	private String download_url;
	private String thumb;
	private String package_name;
	/**
	 * Kept as text like version_name, so comparing two versions numerically means parsing this
	 * first.
	 */
	private String version_code;
	private String version_name;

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

	public String getPackageName() {
		return package_name;
	}

	public void setPackageName(String package_name) {
		this.package_name = package_name;
	}

	public String getVersionCode() {
		return version_code;
	}

	public void setVersionCode(String version_code) {
		this.version_code = version_code;
	}

	public String getVersionName() {
		return version_name;
	}

	public void setVersionName(String version_name) {
		this.version_name = version_name;
	}
}
