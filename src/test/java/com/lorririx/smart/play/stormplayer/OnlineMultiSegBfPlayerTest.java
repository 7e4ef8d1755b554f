/*
 * Tests the online multi-segment player against a local HTTP server that setUp starts with
 * asProxy. setUp also registers lengths for two segment URLs with the host's MediaPlayer. The
 * player is expected to play the segments back to back as one item, to seek across the boundary
 * between them and to pass list failures to the listener. It is also expected to refuse any base
 * player other than the one it starts on. tearDown destroys the factory before stopping the
 * server.
 */
package com.lorririx.smart.play.stormplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyveto.standin.StandInServer;
import com.lorririx.smart.PlayerHost;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.call.CyvetoPlayerFactory;
import com.lorririx.smart.play.call.ICyvetoPlayer;
import com.lorririx.smart.play.view.StormSurface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineMultiSegBfPlayerTest {

    private StandInServer server;
    private Activity activity;
    private StormSurface surface;
    private PlayerHost host;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start().asProxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        surface = new StormSurface(activity);
        activity.setContentView(surface);
        host = new PlayerHost();
        // 4000 + 3000 = 7000 ms, the total length the player must report.
        PlayerHost.media("http://media.app.example/files/movie-1.mp4", 4000);
        PlayerHost.media("http://media.app.example/files/movie-2.mp4", 3000);
    }

    @After
    public void tearDown() {
        CyvetoPlayerFactory.getInstance(activity, surface).destory();
        server.stop();
    }

    static WebItem video(String aid) {
        WebItem item = new WebItem();
        item.setAlbumId(aid);
        item.setSeq(1);
        item.setSite("cyveto");
        item.setDefination(1);
        return item;
    }

    @Test
    public void playsTheSegmentsOfAWebItemOneAfterAnother() throws Exception {
        ICyvetoPlayer player = CyvetoPlayerFactory.getInstance(activity, surface).createBfPlayer(video("1001"), false);
        assertTrue(player instanceof OnlineMultiSegBfPlayer);
        player.setCyvetoPlayerListener(host);
        assertTrue(player.play(video("1001"), 0));
        host.await(() -> host.heard.contains("prepared"));
        host.createSurface(surface);
        player.start();
        // Waits on the player's own state after start rather than on a listener event.
        host.await(player::isPlaying);
        assertEquals(7000, player.getDuration());
        // Segment ids count from 0, so the first segment is 0.
        assertEquals(0, player.getCurrentSegmentInfo().getSegId());

        // 5000 ms is past the 4000 ms first segment, so the seek lands 1000 ms into segment 1.
        player.seekTo(5000);
        host.await(() -> host.heard.contains("seeked"));
        player.start();
        // The position stays on the whole-item timeline, so it passes 5000 while segment 1 plays.
        host.await(() -> player.getCurrentSegmentInfo().getSegId() == 1 && player.getCurrentPosition() > 5000);
        host.await(() -> host.heard.contains("completion"));
    }

    @Test
    public void webListFailuresReachTheListenerAndOnlyTheSystemPlayerIsAllowed() throws Exception {
        // an unknown video (the server refuses) and a video on no site (an empty list)
        for (String aid : new String[] {"9999", "1002"}) {
            // Cleared on each round, so each aid's events are checked on their own.
            host.heard.clear();
            ICyvetoPlayer player = CyvetoPlayerFactory.getInstance(activity, surface).createBfPlayer(video(aid), false);
            player.setCyvetoPlayerListener(host);
            // play still returns true; the failure arrives later through the listener.
            assertTrue(player.play(video(aid), 0));
            host.await(() -> host.heard.stream().anyMatch(h -> h.startsWith("error")));
            // Each failure brings info 601 with argument 0 and error 10300, and never prepared.
            assertTrue(host.heard.contains("info 601 0"));
            assertTrue(host.heard.contains("error 10300"));
            assertFalse(host.heard.contains("prepared"));
        }

        ICyvetoPlayer player = CyvetoPlayerFactory.getInstance(activity, surface).createBfPlayer(video("1001"), false);
        player.setCyvetoPlayerListener(host);
        player.play(video("1001"), 0);
        host.await(() -> host.heard.contains("prepared"));
        // Asking for base player type 2 fails, and the player stays on type 1.
        assertFalse(player.switchBasePlayer(2));
        assertEquals(1, player.getBasePlayerType());
    }
}
