/*
 * Tests download file handling. It covers GetFileInfoThread's probe of a URL's size and range
 * support, the scans that rebuild DownloadItems from folders in the new and old layouts on
 * external storage, the conversion of old-layout folders, and how an APK item's path is built.
 * probe runs the thread and returns one string for whichever callback ran. file writes a
 * zero-filled file of the given size into a folder it creates.
 */
package com.zenralia.dl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.cyveto.standin.StandInServer;
import com.sun.net.httpserver.HttpServer;
import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.engine.listener.FileInfoResponseListener;
import com.zenralia.dl.scan.DownloadFileScanUtils;
import com.zenralia.dl.scan.OldDownloadFileConvertUtils;
import com.zenralia.dl.scan.OldDownloadFileScanUtils;
import com.zenralia.dl.thread.GetFileInfoThread;
import com.zenralia.dl.utils.APKUtils;
import com.zenralia.dl.utils.DownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadFilesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String probe(String url) throws InterruptedException {
        // An array so the anonymous listener can store the result; it stays null if neither
        // callback runs within 60 s.
        final String[] info = new String[1];
        GetFileInfoThread thread = new GetFileInfoThread(false, url, "test", new FileInfoResponseListener() {
            public void onGetUrlInfoSuccess(int fileSize, String szUrlFileName, boolean isAcceptRanges) {
                info[0] = fileSize + " " + isAcceptRanges;
            }

            public void onGetUrlInfoFailed() {
                info[0] = "failed";
            }
        });
        thread.start();
        // join waits at most 60 s for the probe to finish.
        thread.join(60000);
        return info[0];
    }

    @Test
    public void fileInfoWithAndWithoutRanges() throws Exception {
        StandInServer ranged = StandInServer.start();
        // A second server on a free port sends a fixed 5-byte body, and its probe reports no range
        // support.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 5);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("hello".getBytes());
            }
        });
        plain.start();
        try {
            long length = new File("stubs/server/data/files/sample.bin").length();
            // Expected: the file's length and true from the first server, 5 and false from the
            // plain one, and failed for a missing file.
            assertEquals(length + " true", probe(ranged.url("/files/sample.bin")));
            assertEquals("5 false", probe("http://127.0.0.1:" + plain.getAddress().getPort() + "/x"));
            assertEquals("failed", probe(ranged.url("/files/none.bin")));
        } finally {
            ranged.stop();
            plain.stop(0);
        }
    }

    private static File file(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        java.nio.file.Files.write(f.toPath(), new byte[size]);
        return f;
    }

    @Test
    public void scansNewAndOldFoldersAndClearsOldPartialOnes() throws Exception {
        // Marks external storage as mounted before the scans read it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();

        // The folder name yields aid 77 and title Title, and the subfolder 1-site yields seq 1.
        File newRoot = new File(sd, "cyveto/.download/77-movie-Title");
        file(new File(newRoot, "1-site"), "00000-100-60.storm", 100);
        file(new File(newRoot, "1-site"), "00001-50-30.storm", 50);
        file(new File(newRoot, "2-site"), "00000-80-40.download", 80);
        List<DownloadItem> fresh = DownloadFileScanUtils.getNewDownloadItemList(context);
        // Seq 1 has only .storm files and counts as done, with state 3 and a total of 100 + 50 =
        // 150. Seq 2 has a .download file and comes back with state 1 and nothing downloaded.
        assertEquals(2, fresh.size());
        // The scan's order is not relied on, so the seq 1 item is picked out by value.
        DownloadItem done = "1".equals(fresh.get(0).getSeq()) ? fresh.get(0) : fresh.get(1);
        DownloadItem partial = done == fresh.get(0) ? fresh.get(1) : fresh.get(0);
        assertEquals("77", done.getAid());
        assertEquals("Title", done.getTitle());
        assertEquals(3, done.getDownloadState());
        assertEquals(150, done.getTotalSize());
        assertEquals(1, partial.getDownloadState());
        assertEquals(0, partial.getDownloadedSize());

        // In the old layout, the item folder gives aid 88, and site-2-1000 gives seq 2 and create
        // time 1000.
        File oldSeq = new File(sd, "cyveto/download/.cyveto-download-root/88-tv-Old/site-2-1000");
        file(oldSeq, "00000-x-40-20.storm", 40);
        file(oldSeq, "suspend.info", 0);
        List<DownloadItem> old = OldDownloadFileScanUtils.getAllOldDownloadItem(context);
        assertEquals(1, old.size());
        assertEquals("88", old.get(0).getAid());
        assertEquals("2", old.get(0).getSeq());
        assertEquals(1000, old.get(0).getCreateTime());
        assertEquals(3, old.get(0).getDownloadState());
        // The scan renames four-part segment names by dropping the second field, so 00000-x-40-20
        // becomes 00000-40-20.
        assertTrue("four-part names become three-part", new File(oldSeq, "00000-40-20.storm").exists());

        // A second old item holding one finished segment and one .down segment.
        File partialSeq = new File(sd, "cyveto/download/.cyveto-download-root/89-tv-Part/site-1-1");
        File kept = file(partialSeq, "00000-40-20.storm", 40);
        file(partialSeq, "00001-40-20.down", 10);
        // Conversion deletes the partial item's files, including its finished segment, and keeps
        // the complete item scanned before.
        OldDownloadFileConvertUtils.convertOldDownloadFiles(context);
        assertFalse(kept.exists());
        assertTrue(new File(oldSeq, "00000-40-20.storm").exists());
    }

    @Test
    public void apkPathsGetOneApkSuffix() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apks");
        DownloadItem item = new DownloadItem(5);
        // A type 5 item in the cache folder; its path is the folder, the title and .apk.
        item.setFileDir(dir.getAbsolutePath());
        item.setTitle("game");
        assertEquals(dir.getAbsolutePath() + "/game.apk", DownloadUtils.getDownloadPath(item));
        // isApkFileExist is false until the file is written and true after.
        assertFalse(APKUtils.isApkFileExist(context, item));
        file(dir, "game.apk", 1);
        assertTrue(APKUtils.isApkFileExist(context, item));
        // A title that already ends in .apk does not get a second suffix.
        item.setTitle("game.apk");
        assertEquals(dir.getAbsolutePath() + "/game.apk", DownloadUtils.getDownloadPath(item));
    }
}
