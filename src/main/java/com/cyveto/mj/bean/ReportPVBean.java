/*
 * Holds the string fields of a PV report on top of what ReportFromBaseBean supplies, with one
 * getter and one setter for each of its ten private fields.
 */
package com.cyveto.mj.bean;

public class ReportPVBean extends ReportFromBaseBean {
	private String etype;//事件类型
	private String tpos;//页面位置
	private String pagetype;//页面类型
	private String local_menu_id;//子模块
	private String appgame_menu_id;//对应appgame的ID
	private String video_menu_id;//视频的标识  对应视频
	private String pushid;//推送id
	private String pushtitle;//推送标题
	/**
	 * Stored separately from video_menu_id, and nothing here keeps the id and the name consistent.
	 */
	private String video_menu_name;
	/**
	 * Stored separately from appgame_menu_id, and nothing here keeps the id and the name
	 * consistent.
	 */
	private String appgame_menu_name;

	/**
	 * Each getter returns the stored reference unchanged, so a field that was never set reads as
	 * null. No setter checks, trims or converts its argument.
	 */
	public String getEtype() {
		return etype;
	}

	public void setEtype(String etype) {
		this.etype = etype;
	}

	public String getTpos() {
		return tpos;
	}

	public void setTpos(String tpos) {
		this.tpos = tpos;
	}

	public String getPagetype() {
		return pagetype;
	}

	public void setPagetype(String pagetype) {
		this.pagetype = pagetype;
	}

	public String getLocal_menu_id() {
		return local_menu_id;
	}

	public void setLocal_menu_id(String local_menu_id) {
		this.local_menu_id = local_menu_id;
	}

	public String getAppgame_menu_id() {
		return appgame_menu_id;
	}

	public void setAppgame_menu_id(String appgame_menu_id) {
		this.appgame_menu_id = appgame_menu_id;
	}

	public String getVideo_menu_id() {
		return video_menu_id;
	}

	public void setVideo_menu_id(String video_menu_id) {
		this.video_menu_id = video_menu_id;
	}

	public String getPushid() {
		return pushid;
	}

	public void setPushid(String pushid) {
		this.pushid = pushid;
	}

	public String getPushtitle() {
		return pushtitle;
	}

	public void setPushtitle(String pushtitle) {
		this.pushtitle = pushtitle;
	}

	public String getVideo_menu_name() {
		return video_menu_name;
	}

	public void setVideo_menu_name(String video_menu_name) {
		this.video_menu_name = video_menu_name;
	}

	public String getAppgame_menu_name() {
		return appgame_menu_name;
	}

	public void setAppgame_menu_name(String appgame_menu_name) {
		this.appgame_menu_name = appgame_menu_name;
	}
}
