package com.zenralia.dl.domain;

import java.io.Serializable;

/**
 * One byte range of a download, saved as JSON in "title.ranges". startPos and endPos are
 * inclusive; currentPos is the last byte written (startPos - 1 before the first). An endPos
 * below startPos means the end is not known yet.
 */
public class DownloadRange implements Serializable {

	private static final long serialVersionUID = 1L;

	private long startPos;
	private long endPos;
	private long currentPos;

	public DownloadRange() {
		this(0, -1);
	}

	public DownloadRange(long startPos, long endPos) {
		this.startPos = startPos;
		this.endPos = endPos;
		this.currentPos = startPos - 1;
	}

	/** A prefix of downloadedLength bytes that is already on disk. */
	public DownloadRange(long downloadedLength) {
		this(0, downloadedLength - 1);
		this.currentPos = downloadedLength - 1;
	}

	public long getStartPos() {
		return startPos;
	}

	public long getEndPos() {
		return endPos;
	}

	public void setEndPos(long endPos) {
		this.endPos = endPos;
	}

	public long getCurrentPos() {
		return currentPos;
	}

	public long getNextRecvPos() {
		return currentPos + 1;
	}

	public void seek(int length) {
		currentPos += length;
	}

	public boolean isStarted() {
		return currentPos >= startPos;
	}

	public boolean isCompleted() {
		return endPos >= startPos && currentPos >= endPos;
	}

	/** Closes the range at what has been downloaded. */
	public void setComplete() {
		endPos = currentPos;
	}

	public long getDownloadedLength() {
		return currentPos - startPos + 1;
	}

	public long getTotalLength() {
		return endPos - startPos + 1;
	}

	@Override
	public String toString() {
		return "[" + startPos + "-" + endPos + ", at " + currentPos + "]";
	}
}
