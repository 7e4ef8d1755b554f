/*
 * Serializable holder for int and long start-up values, a gcid string and an error code for failed
 * playback. Every accessor only stores or returns its field, with no checks, so numbers never set
 * read as 0 and gcid reads as null.
 */
package com.lorririx.smart.play.domain;

import java.io.Serializable;

public class P2PProcessItem implements Serializable{
	/**
	 * A fixed serialVersionUID lets saved objects deserialize while the fields stay compatible.
	 */
	private static final long serialVersionUID = 8559741305220992509L;
	private int startp2p;
	private int starthttp;
	/**
	 * starthttptm and startp2ptm are int, while getqstptm and fstbuftm are long, so a long time
	 * value must be narrowed before it is passed to these two setters.
	 */
	private int starthttptm;
	private int startp2ptm;
	private int getqstp;
	private long getqstptm;
	private int fstbuf;
	private long fstbuftm;// 秒开时间
	private String gcid;
	private int playad;
	private int errcode;//播放失败错误码
	
	public int getStartp2p() {
		return startp2p;
	}

	public void setStartp2p(int startp2p) {
		this.startp2p = startp2p;
	}
	
	public int getStartp2ptm() {
		return startp2ptm;
	}

	public void setStartp2ptm(int startp2ptm) {
		this.startp2ptm = startp2ptm;
	}
	
	public int getStarthttp() {
		return starthttp;
	}

	public void setStarthttp(int starthttp) {
		this.starthttp = starthttp;
	}

	public int getStarthttptm() {
		return starthttptm;
	}

	public void setStarthttptm(int starthttptm) {
		this.starthttptm = starthttptm;
	}

	public int getGetqstp() {
		return getqstp;
	}

	public void setGetqstp(int getqstp) {
		this.getqstp = getqstp;
	}

	public long getGetqstptm() {
		return getqstptm;
	}

	public void setGetqstptm(long getqstptm) {
		this.getqstptm = getqstptm;
	}

	public int getFstbuf() {
		return fstbuf;
	}

	public void setFstbuf(int fstbuf) {
		this.fstbuf = fstbuf;
	}

	public long getFstbuftm() {
		return fstbuftm;
	}

	/**
	 * The parameter name differs from the field, but it sets the same fstbuftm that getFstbuftm
	 * returns.
	 */
	public void setFstbuftm(long process_fstbuftm) {
		this.fstbuftm = process_fstbuftm;
	}

	public String getGcid() {
		return gcid;
	}

	public void setGcid(String gcid) {
		this.gcid = gcid;
	}

	public int getPlayad() {
		return playad;
	}

	public void setPlayad(int playad) {
		this.playad = playad;
	}

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}
}
