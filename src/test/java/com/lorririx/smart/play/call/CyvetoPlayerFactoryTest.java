/*
 * Tests the player factory: which player class createBfPlayer returns for each kind of input, that
 * a local path plays after an online item, that switchBfPlayer carries both listeners over, and
 * that BfPlayerDBHelper drops old segment-length records. setUp attaches a StormSurface to a new
 * activity and gets the factory for that pair, and tearDown calls destory on it. Playback goes
 * through PlayerHost, which supplies media lengths, surface creation and a listener that records
 * events.
 */
package com.lorririx.smart.play.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorririx.smart.PlayerHost;
import com.zenralia.dl.FreshStatics;
import com.lorririx.smart.domain.FileListItem;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.db.BfPlayerDBHelper;
import com.lorririx.smart.play.stormplayer.CyvetoCloudPlayer;
import com.lorririx.smart.play.stormplayer.LocalSimpleBfPlayer;
import com.lorririx.smart.play.stormplayer.OnlineMultiSegBfPlayer;
import com.lorririx.smart.play.stormplayer.P2PSimpleBfPlayer;
import com.lorririx.smart.play.stormplayer.WebAssocSimpleBfPlayer;
import com.lorririx.smart.play.view.StormSurface;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CyvetoPlayerFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Activity activity;
    private StormSurface surface;
    private CyvetoPlayerFactory factory;
    /**
     * Created with the test instance, so its constructor registers the MediaPlayer create listener
     * before any player exists.
     */
    private final PlayerHost host = new PlayerHost();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        surface = new StormSurface(activity);
        activity.setContentView(surface);
        factory = CyvetoPlayerFactory.getInstance(activity, surface);
    }

    @After
    public void tearDown() {
        factory.destory();
    }

    /**
     * Each call returns a new object with the same fields; the DB test stores with one such object
     * and reads with another, so records are found by field values.
     */
    private static WebItem video() {
        WebItem item = new WebItem();
        item.setAlbumId("1001");
        item.setSeq(1);
        item.setSite("cyveto");
        return item;
    }

    @Test
    public void picksThePlayerTypeAndPlaysALocalFile() throws Exception {
        File movie = tmp.newFile("movie.mp4");
        // Copied into the temporary folder, so the local player gets a real file path of its own.
        Files.copy(new File("stubs/server/data/files/movie-1.mp4").toPath(), movie.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        FileListItem assocWeb = new FileListItem();
        assocWeb.setPath("http://media.app.example/files/movie-1.mp4");
        assocWeb.setAssociate(true);

        // The input decides the class: an http URL string gives the local player, a FileListItem
        // marked associate gives the web-associate one, the qstp and yun schemes give the P2P and
        // cloud players, and a WebItem gives the online multi-segment one.
        assertTrue(factory.createBfPlayer("http://media.app.example/files/movie-1.mp4", false) instanceof LocalSimpleBfPlayer);
        assertTrue(factory.createBfPlayer(assocWeb, false) instanceof WebAssocSimpleBfPlayer);
        assertTrue(factory.createBfPlayer("qstp://abcdef", false) instanceof P2PSimpleBfPlayer);
        assertTrue(factory.createBfPlayer("yun://abcdef", false) instanceof CyvetoCloudPlayer);
        assertTrue(factory.createBfPlayer(video(), false) instanceof OnlineMultiSegBfPlayer);

        // a path plays after a web item has played
        factory.createBfPlayer(video(), false).play(video(), 0);
        ICyvetoPlayer player = factory.createBfPlayer(movie.getPath(), false);
        assertEquals(LocalSimpleBfPlayer.class, player.getClass());
        // The local file plays on base player type 1.
        assertEquals(1, player.getBasePlayerType());
        // A 1500 ms length, so completion comes after about 75 await rounds of 20 ms.
        PlayerHost.media(movie.getPath(), 1500);
        player.setCyvetoPlayerListener(host);
        // play returns true on accepting the request; prepared arrives later, through the looper
        // that await advances.
        assertTrue(player.play(movie.getPath(), 0));
        host.await(() -> host.heard.contains("prepared"));
        // The surface is created after prepared, then start begins playback.
        host.createSurface(surface);
        player.start();
        host.await(() -> host.heard.contains("completion"));
    }

    @Test
    public void switchKeepsTheListenersAndTheDbKeepsRecentSegmentLengths() throws Exception {
        ICyvetoPlayer online = factory.createBfPlayer(video(), false);
        CyvetoPlayerAdListener ads = new CyvetoPlayerAdListener() {
            public void onGetAdInfoTry() {
            }

            public void onGetAdInfoComplete(int adCount, long adDuration) {
            }

            public void onAdPrepared(ICyvetoPlayer player) {
            }

            public void onAdCompletion(ICyvetoPlayer player) {
            }

            public void onAdInfo(ICyvetoPlayer player, int what, Object obj) {
            }

            public void onAdError(ICyvetoPlayer player, int what) {
            }
        };
        online.setCyvetoPlayerListener(host);
        online.setCyvetoPlayerAdListener(ads);
        // Switching an online player to a web item gives player type 1 and keeps both the listener
        // object and the ad listener object.
        ICyvetoPlayer merger = factory.switchBfPlayer(online, video());
        assertEquals(1, merger.getBfPlayerType());
        assertSame(host, merger.getCyvetoPlayerListener());
        assertSame(ads, merger.getCyvetoPlayerAdListener());

        BfPlayerDBHelper db = BfPlayerDBHelper.getInstance(activity);
        // Stores 360000 ms for this item and reads it back unchanged.
        db.addP2PSegDuration(video(), 360000);
        assertEquals(360000, db.getP2PSegDuration(video()));

        // eight days later the record has expired: a new helper drops it
        db.getWritableDatabase().execSQL("UPDATE bfp2pseg SET createtime = ?", new Object[] {System.currentTimeMillis() - 8L * 24 * 3600 * 1000});
        // Clearing this static field makes the getInstance below construct a helper instead of
        // returning the one above; reading 0 then shows the backdated row is gone.
        FreshStatics.clear(BfPlayerDBHelper.class, "bfPlayerDBHelper");
        assertEquals(0, BfPlayerDBHelper.getInstance(activity).getP2PSegDuration(video()));
    }
}
