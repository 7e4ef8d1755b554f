/*
 * Runs the downloader that DownloaderFactory creates against the /files/ route of StandInServer
 * and checks the three outcomes its listener reports: complete, paused and error. Each test starts
 * the downloader on an item saved as "game" under a temporary folder. It then pumps the main
 * looper in await until a listener callback writes the outcome into result[0]. A finished file is
 * compared byte for byte with the file the server serves. A pause is checked through the
 * "game.ranges" JSON of DownloadRange objects it leaves behind, which a second start on the same
 * downloader resumes.
 */
package com.zenralia.dl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.cyveto.standin.StandInServer;
import com.google.gson.Gson;
import com.zenralia.dl.domain.DownloadItem;
import com.zenralia.dl.domain.DownloadRange;
import com.zenralia.dl.downloader.DownloaderFactory;
import com.zenralia.dl.downloader.IDownloader;
import com.zenralia.dl.downloader.listener.DownloaderListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SimpleFileDownloaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    /**
     * This is read from the working directory when the test object is built. It is the same file
     * the server returns for /files/sample.bin, so it is the content every finished download must
     * match.
     */
    private final byte[] served = read(new File("stubs/server/data/files/sample.bin"));
    /**
     * A single slot that the listener writes on whatever thread calls it and that await polls. Any
     * non-null value ends the wait.
     */
    private final String[] result = new String[1];
    private boolean pauseOnPrepared;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test gets a new server on a free port, so item URLs change between tests and no
        // server state carries over.
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private IDownloader downloader(String path) {
        IDownloader downloader = DownloaderFactory.createDownloader(RuntimeEnvironment.getApplication(), 3);
        downloader.setDownloaderListener(new DownloaderListener() {
            public void onPrepared(IDownloader d) {
                // Pausing from onPrepared stops the task before its body is written. The second
                // test relies on this to find saved ranges and no "game" file.
                if (pauseOnPrepared) {
                    d.pause();
                    result[0] = "paused";
                }
            }

            public void onComplete(IDownloader d) {
                result[0] = "complete";
            }

            public void onError(int errorType, IDownloader d) {
                result[0] = "error " + errorType;
            }
        });
        return downloader;
    }

    /**
     * The downloaded file takes the item's title as its name inside fileDir. That is why the
     * assertions look for tmp/game and tmp/game.ranges.
     */
    private DownloadItem item(String path) {
        DownloadItem item = new DownloadItem(3);
        item.setHttpUrl(server.url(path));
        item.setTitle("game");
        item.setFileDir(tmp.getRoot().getAbsolutePath());
        return item;
    }

    /**
     * Waits up to 3000 rounds of 10 ms, about 30 seconds. Each round runs the tasks posted to the
     * main looper, since Robolectric runs them only when the test idles it. It then sleeps so the
     * download threads can move on. On a timeout it returns null, which fails the caller's
     * assertEquals.
     */
    private String await() throws InterruptedException {
        for (int i = 0; i < 3000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void downloadsTheServedFile() throws Exception {
        IDownloader downloader = downloader("/files/sample.bin");
        assertTrue(downloader.start(item("/files/sample.bin")));

        assertEquals("complete", await());
        assertArrayEquals(served, read(new File(tmp.getRoot(), "game")));
        assertEquals(served.length, downloader.getTotalLength());
        assertTrue(downloader.isSupportRanges());
        assertFalse(new File(tmp.getRoot(), "game.ranges").exists());
    }

    @Test
    public void pauseSavesTheRangesThatAStartResumes() throws Exception {
        IDownloader downloader = downloader("/files/sample.bin");
        pauseOnPrepared = true;
        downloader.start(item("/files/sample.bin"));
        assertEquals("paused", await());
        DownloadRange[] saved = new Gson().fromJson(new String(read(new File(tmp.getRoot(), "game.ranges"))), DownloadRange[].class);
        // At least the first saved range is unfinished, because the pause came from onPrepared.
        assertFalse(saved[0].isCompleted());
        assertFalse(new File(tmp.getRoot(), "game").exists());

        // Clearing the slot makes await wait for the resumed run's own outcome. Without it, await
        // would return the old "paused" at once.
        result[0] = null;
        pauseOnPrepared = false;
        // A new item with the same URL and folder. The downloader is expected to pick up the saved
        // ranges and finish the same file.
        downloader.start(item("/files/sample.bin"));
        assertEquals("complete", await());
        assertArrayEquals(served, read(new File(tmp.getRoot(), "game")));
    }

    @Test
    public void errorRepliesEndInTheListenersError() throws Exception {
        downloader("/files/missing.bin").start(item("/files/missing.bin"));
        // The server answers a missing file with 404. The test expects the downloader to report
        // this as error type 3 and to leave no output file.
        assertEquals("error 3", await());
        assertFalse(new File(tmp.getRoot(), "game").exists());
    }
}
