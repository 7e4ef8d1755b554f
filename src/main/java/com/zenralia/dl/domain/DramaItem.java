/*
 * Holds one episode entry's display and download state as a plain mutable bean: three enums say
 * whether the slot is empty, how far its download has got, and whether it is new or already
 * played. Alongside them sit a part label, site, name, creation time and a theme-song flag. It is
 * Serializable and Cloneable so entries can be stored or copied, and a clone shares the same
 * String and enum references.
 */
package com.zenralia.dl.domain;

import java.io.Serializable;

public class DramaItem implements Cloneable,Serializable{

	/**
	 * Fixed version id; changing it makes previously serialized entries unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public enum EmptyState{
		Normal,Empty
	}
	
	public enum DownState{
		Downloading,Downloaded,ForbidDownload,Normal
	}
	
	public enum PlayState{
		New,History,NewAndHistory
	}
	
	private EmptyState emptyState;
	private String part;//剧集	
	private PlayState playState;
	private DownState downState;
	private String site;
	private String name;
	private long createTime;//创建时间 
	private boolean isThemeSongFlag = false;//是否为主题曲
	
	public DramaItem(){
		
	}
	
	/**
	 * Leaves emptyState and name null; set them separately when needed.
	 */
	public DramaItem(String part, PlayState playState,DownState downState, String site,
			long createTime) {
		this.part = part;
		this.playState = playState;
		this.downState=downState;
		this.site = site;
		this.setCreateTime(createTime);
	}
	
	public EmptyState getEmptyState() {
		return emptyState;
	}

	public void setEmptyState(EmptyState emptyState) {
		this.emptyState = emptyState;
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public PlayState getPlayState() {
		return playState;
	}

	public void setPlayState(PlayState playState) {
		this.playState = playState;
	}

	public DownState getDownState() {
		return downState;
	}

	public void setDownState(DownState downState) {
		this.downState = downState;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	public boolean isThemeSong() {
		return isThemeSongFlag;
	}

	public void setIsThemeSong(boolean isThemeSongFlag) {
		this.isThemeSongFlag = isThemeSongFlag;
	}
	
	@Override
	public DramaItem clone() throws CloneNotSupportedException {
		// Object.clone copies every field value, which suffices because all fields are Strings,
		// enum constants or primitives.
		DramaItem item = (DramaItem)super.clone();
		return item;
	}
	
}
