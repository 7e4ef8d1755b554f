package com.lorririx.smart.play.stormplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyveto.standin.StandInServer;
import com.lorririx.smart.domain.WebItem;
import com.lorririx.smart.play.call.CyvetoPlayerFactory;
import com.lorririx.smart.play.call.CyvetoPlayerListener;
import com.lorririx.smart.play.call.ICyvetoPlayer;
import com.lorririx.smart.play.view.StormSurface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class OnlineMultiSegBfPlayerTest {

    private StandInServer server;
    private Activity activity;
    private StormSurface surface;
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
    private final Set<MediaPlayer> sized = new HashSet<>();

    /** The host's player reports the video size once a player has prepared its source. */
    private void reportVideoSizes() throws ReflectiveOperationException {
        Field sizeListener = MediaPlayer.class.getDeclaredField("mOnVideoSizeChangedListener");
        sizeListener.setAccessible(true);
        for (MediaPlayer mp : players) {
            ShadowMediaPlayer.State state = shadowOf(mp).getState();
            if (!sized.contains(mp) && sizeListener.get(mp) != null
                    && (state == ShadowMediaPlayer.State.PREPARED || state == ShadowMediaPlayer.State.STARTED)) {
                sized.add(mp);
                ((MediaPlayer.OnVideoSizeChangedListener) sizeListener.get(mp)).onVideoSizeChanged(mp, 1280, 720);
            }
        }
    }

    private final CyvetoPlayerListener listener = new CyvetoPlayerListener() {
        public boolean canStart() {
            return true;
        }

        public void onPrepared(ICyvetoPlayer player) {
            heard.add("prepared");
        }

        public boolean onSwitchPlayer(ICyvetoPlayer player, Object playObject, int bfPlayerType) {
            heard.add("switch");
            return false;
        }

        public void onCompletion(ICyvetoPlayer player) {
            heard.add("completion");
        }

        public void onError(ICyvetoPlayer player, int errType) {
            heard.add("error " + errType);
        }

        public void onSeekToComplete(ICyvetoPlayer player) {
            heard.add("seeked");
        }

        public void onInfo(ICyvetoPlayer player, int what, Object info) {
            heard.add("info " + what + " " + info);
        }

        public String getCompleteUrl(String url) {
            return url;
        }

        public String getSite() {
            return "cyveto";
        }

        public void onVideoInfo(int width, int height, int videoWidth, int videoHeight, int sarNum, int sarDen, int isAdequate) {
        }

        public void onPlayerStop() {
        }

        public boolean isCodecLibraryInstalled() {
            return false;
        }

        public void onRawVideoDataUpdate() {
        }

        public void onP2pLocalToOnline() {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start().asProxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        surface = new StormSurface(activity);
        activity.setContentView(surface);
        // the host's player: each player it makes, and how long each segment plays
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.app.example/files/movie-1.mp4"), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.app.example/files/movie-2.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        CyvetoPlayerFactory.getInstance(activity, surface).destory();
        server.stop();
        System.clearProperty("http.proxyHost");
    }

    private static WebItem video(String aid) {
        WebItem item = new WebItem();
        item.setAlbumId(aid);
        item.setSeq(1);
        item.setSite("cyveto");
        item.setDefination(1);
        return item;
    }

    /** The host's display creates the system player's surface. */
    private void createSurface() {
        SurfaceView view = surface.getSysSurface();
        Surface display = new Surface(new SurfaceTexture(0));
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> "getSurface".equals(method.getName()) ? display : method.invoke(view.getHolder(), args));
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            reportVideoSizes();
            Thread.sleep(10);
        }
        assertTrue("timed out: " + heard, done.call());
    }

    @Test
    public void playsTheSegmentsOfAWebItemOneAfterAnother() throws Exception {
        ICyvetoPlayer player = CyvetoPlayerFactory.getInstance(activity, surface).createBfPlayer(video("1001"), false);
        assertTrue(player instanceof OnlineMultiSegBfPlayer);
        player.setCyvetoPlayerListener(listener);
        assertTrue(player.play(video("1001"), 0));
        await(() -> heard.contains("prepared"));
        createSurface();
        player.start();
        await(player::isPlaying);
        assertEquals(7000, player.getDuration());
        assertEquals(0, player.getCurrentSegmentInfo().getSegId());

        player.seekTo(5000);
        await(() -> heard.contains("seeked"));
        player.start();
        await(() -> player.getCurrentSegmentInfo().getSegId() == 1 && player.getCurrentPosition() > 5000);
        await(() -> heard.contains("completion"));
    }

    @Test
    public void webListFailuresReachTheListenerAndOnlyTheSystemPlayerIsAllowed() throws Exception {
        // an unknown video (the server refuses) and a video on no site (an empty list)
        for (String aid : new String[] {"9999", "1002"}) {
            heard.clear();
            ICyvetoPlayer player = CyvetoPlayerFactory.getInstance(activity, surface).createBfPlayer(video(aid), false);
            player.setCyvetoPlayerListener(listener);
            assertTrue(player.play(video(aid), 0));
            await(() -> heard.stream().anyMatch(h -> h.startsWith("error")));
            assertTrue(heard.contains("info 601 0"));
            assertTrue(heard.contains("error 10300"));
            assertFalse(heard.contains("prepared"));
        }

        ICyvetoPlayer player = CyvetoPlayerFactory.getInstance(activity, surface).createBfPlayer(video("1001"), false);
        player.setCyvetoPlayerListener(listener);
        player.play(video("1001"), 0);
        await(() -> heard.contains("prepared"));
        assertFalse(player.switchBasePlayer(2));
        assertEquals(1, player.getBasePlayerType());
    }
}
