/*
 * Tests DownloadDao's storage of download items. setUp calls FreshStatics.reset and gets the dao
 * for the test application, then each test adds rows and reads them back by type, package name,
 * and album and episode. Items of type 3 are apps with a url and a package name. Items of type 2
 * are videos with an aid and a seq; their child segment rows are saved separately and removed when
 * the video is deleted.
 */
package com.zenralia.dl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenralia.dl.common.entity.SubItem;
import com.zenralia.dl.db.DownloadDao;
import com.zenralia.dl.domain.ChildDownloadItem;
import com.zenralia.dl.domain.DownloadItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {

    private DownloadDao dao;

    @Before
    public void setUp() throws Exception {
        FreshStatics.reset();
        dao = DownloadDao.getInstance(RuntimeEnvironment.getApplication());
    }

    private static DownloadItem app(String url, String pkg) {
        // Type 3 with download state 4 and version code 12; the package name doubles as the title.
        DownloadItem item = new DownloadItem(3);
        item.setHttpUrl(url);
        item.setTitle(pkg);
        item.setPackageName(pkg);
        item.setApkVersionCode("12");
        item.setDownloadState(4);
        return item;
    }

    @Test
    public void addUpdateQueryAndDeleteThroughTheProvider() {
        DownloadItem game = app("http://h/a.apk", "com.a");
        dao.addDownloadItem(game);
        dao.addDownloadItem(app("http://h/b.apk", "com.b"));
        DownloadItem video = new DownloadItem(2);
        video.setAid("700");
        video.setSeq("3");
        dao.addDownloadItem(video);

        List<DownloadItem> apps = dao.getAllDownloads(3);
        assertEquals(2, apps.size());
        // contains finds game among the rows read back, so a read item equals the one that was
        // added.
        assertTrue(apps.contains(game));
        assertEquals(1, dao.getAllDownloads(2).size());

        game.setDownloadState(3);
        game.setDownloadedSize(2048);
        game.setTotalSize(2048);
        // State 3 and 2048 of 2048 bytes replace the stored values, and the version code set at
        // add survives the update.
        dao.updateDownloadItem(game);
        DownloadItem read = dao.getApkDownloadItemByPackageName("com.a");
        assertEquals(3, read.getDownloadState());
        assertEquals(2048, read.getDownloadedSize());
        assertEquals("12", read.getApkVersionCode());

        // a batch update keys app rows on their url
        DownloadItem b = app("http://h/b.apk", "com.b");
        b.setDownloadState(1);
        // b is a new object, not the one added, and it still updates the stored com.b row.
        dao.updateDownloadItems(new ArrayList<>(Arrays.asList(b)));
        assertEquals(1, dao.getApkDownloadItemByPackageName("com.b").getDownloadState());

        dao.deleteDownloadItem(game);
        assertNull(dao.getApkDownloadItemByPackageName("com.a"));
        // Deleting com.a leaves only com.b among type 3 items.
        assertEquals(1, dao.getAllDownloads(3).size());
    }

    @Test
    public void childItemsMapToSubItemsAndGoWithTheirVideo() {
        DownloadItem video = new DownloadItem(2);
        video.setAid("42");
        video.setSeq("1");
        dao.addDownloadItem(video);
        List<ChildDownloadItem> children = new ArrayList<>();
        // Two segments, numbered 0 and 1, with sizes 100 and 101 and a duration of 60 each.
        for (int no = 0; no < 2; no++) {
            ChildDownloadItem child = new ChildDownloadItem();
            child.setAid("42");
            child.setSeq("1");
            child.setNo(no);
            child.setChildUrl("http://h/seg" + no);
            child.setFileSize(100 + no);
            child.setSubDuration(60);
            child.setPath("/sd/seg" + no);
            children.add(child);
        }
        dao.saveChildDownloadItems(children);

        // The map is keyed by segment number, so subs.get(1) is the second child: url seg1, size
        // 100 + 1 = 101.
        HashMap<Integer, SubItem> subs = dao.getSubItemMap("42", "1");
        assertEquals(2, subs.size());
        assertEquals("http://h/seg1", subs.get(1).getSubUri());
        assertEquals(101, subs.get(1).getSize());
        assertEquals("/sd/seg0", subs.get(0).getPath());

        // Deleting the video also removes its children, and isDownloadByIdAndSeq then returns
        // null.
        dao.deleteDownloadItem(video);
        assertEquals(0, dao.getSubItemMap("42", "1").size());
        assertNull(dao.isDownloadByIdAndSeq("42", "1"));
    }
}
