package com.cyveto.mj.bean;

import java.io.Serializable;

/**
 * A sub-tab of the video tab: its title, resource id, and the contents and nav urls that Unity gets for it.
 */
public class MainSubTabBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private int res_id;
	private String landscape_url_contents;
	private String landscape_url_nav;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getRes_id() {
		return res_id;
	}

	public void setRes_id(int res_id) {
		this.res_id = res_id;
	}

	public String getLandscape_url_contents() {
		return landscape_url_contents;
	}

	public void setLandscape_url_contents(String landscape_url_contents) {
		this.landscape_url_contents = landscape_url_contents;
	}

	public String getLandscape_url_nav() {
		return landscape_url_nav;
	}

	public void setLandscape_url_nav(String landscape_url_nav) {
		this.landscape_url_nav = landscape_url_nav;
	}
}
