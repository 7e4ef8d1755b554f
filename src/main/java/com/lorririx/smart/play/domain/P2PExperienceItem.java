/*
 * Serializable holder for a set of playback timing values, a stop count and a gcid string. Each
 * getter returns exactly what its setter stored, with no checks or derived values, and fields
 * never set read as 0 or null.
 */
package com.lorririx.smart.play.domain;

import java.io.Serializable;

public class P2PExperienceItem implements Serializable {
	/**
	 * A fixed serialVersionUID keeps previously serialized objects readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 3101417668975992270L;
	private long fstbuftm;
	private long fstquittm;
	private long fstplaytm;
	private long playtm;
	private int stoptms;
	private long stoptm;
	private long stopquittm;
	private String gcid;

	public long getFstbuftm() {
		return fstbuftm;
	}

	public void setFstbuftm(long fstbuftm) {
		this.fstbuftm = fstbuftm;
	}

	public long getFstquittm() {
		return fstquittm;
	}

	public void setFstquittm(long fstquittm) {
		this.fstquittm = fstquittm;
	}

	public long getFstplaytm() {
		return fstplaytm;
	}

	public void setFstplaytm(long fstplaytm) {
		this.fstplaytm = fstplaytm;
	}

	public long getPlaytm() {
		return playtm;
	}

	public void setPlaytm(long playtm) {
		this.playtm = playtm;
	}

	public int getStoptms() {
		return stoptms;
	}

	public void setStoptms(int stoptms) {
		this.stoptms = stoptms;
	}

	public long getStoptm() {
		return stoptm;
	}

	public void setStoptm(long stoptm) {
		this.stoptm = stoptm;
	}

	public long getStopquittm() {
		return stopquittm;
	}

	public void setStopquittm(long stopquittm) {
		this.stopquittm = stopquittm;
	}

	public String getGcid() {
		return gcid;
	}

	public void setGcid(String gcid) {
		this.gcid = gcid;
	}
}
