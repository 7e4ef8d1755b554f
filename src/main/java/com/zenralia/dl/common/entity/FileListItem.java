package com.zenralia.dl.common.entity;

/** A file in the download lists; the lists only read its state. */
public class FileListItem {

	public enum FileState {
		NORMAL
	}
}
