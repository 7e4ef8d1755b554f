/*
 * Orders download items by completion time, newest first; for example, times 200 and 100 sort as
 * 200, then 100.
 */
package com.zenralia.dl.domain;

import java.util.Comparator;

public class CompleteTimeComparator implements Comparator<DownloadItem> {

	public int compare(DownloadItem obj1, DownloadItem obj2) {
		return obj1.getCompleteTime() < obj2.getCompleteTime() ? 1 : (obj1
				.getCompleteTime() == obj2.getCompleteTime() ? 0 : -1);
	}
}
