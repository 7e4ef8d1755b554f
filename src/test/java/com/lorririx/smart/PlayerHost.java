/*
 * Plays the device's part in player tests. The constructor hooks ShadowMediaPlayer creation so
 * every MediaPlayer is collected, and media registers a source's length. await advances the main
 * looper in 20 ms steps and, after each step, fires the video size listener of each prepared or
 * started player once. createSurface calls the system SurfaceView's callbacks with a holder that
 * yields a real Surface. Listener callbacks append short strings to heard, which tests poll
 * through await.
 */
package com.lorririx.smart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorririx.smart.play.call.CyvetoPlayerListener;
import com.lorririx.smart.play.call.ICyvetoPlayer;
import com.lorririx.smart.play.view.StormSurface;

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

/**
 * The host's part of playback under Robolectric: its MediaPlayer learns each source's length and
 * reports the video size once prepared, and its display creates the player's surface. It also
 * records what a player tells its listener.
 */
public class PlayerHost implements CyvetoPlayerListener {

    /**
     * CopyOnWriteArrayList so tests can iterate and poll heard while callbacks append to it.
     */
    public final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Filled by the create listener, and each player is checked in reportVideoSizes.
     */
    private final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
    /**
     * Players that already got a size, so onVideoSizeChanged fires at most once for each; only
     * reportVideoSizes, called from await, touches it.
     */
    private final Set<MediaPlayer> sized = new HashSet<>();

    public PlayerHost() {
        // The create listener is static on ShadowMediaPlayer, so building a new PlayerHost
        // replaces the previous host's listener.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The host's player plays source for ms. */
    public static void media(String source, int ms) {
        // The second MediaInfo argument is the preparation delay, 0 ms here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    private void reportVideoSizes() throws ReflectiveOperationException {
        // MediaPlayer has no public getter for its size listener, so the private field is read by
        // reflection.
        Field sizeListener = MediaPlayer.class.getDeclaredField("mOnVideoSizeChangedListener");
        sizeListener.setAccessible(true);
        for (MediaPlayer mp : players) {
            ShadowMediaPlayer.State state = shadowOf(mp).getState();
            // Only players that have a listener and are prepared or started get a size. One still
            // preparing is retried on the next await step. For example, a prepared player with a
            // listener gets 1280x720 once, is added to sized, and is skipped after that.
            if (!sized.contains(mp) && sizeListener.get(mp) != null
                    && (state == ShadowMediaPlayer.State.PREPARED || state == ShadowMediaPlayer.State.STARTED)) {
                sized.add(mp);
                ((MediaPlayer.OnVideoSizeChangedListener) sizeListener.get(mp)).onVideoSizeChanged(mp, 1280, 720);
            }
        }
    }

    /** The host's display creates the system player's surface. */
    public void createSurface(StormSurface surface) {
        SurfaceView view = surface.getSysSurface();
        // A Surface over a SurfaceTexture gives the player an object to render into.
        Surface display = new Surface(new SurfaceTexture(0));
        // The proxy answers getSurface with that Surface and forwards every other call to the
        // view's own holder.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> "getSurface".equals(method.getName()) ? display : method.invoke(view.getHolder(), args));
        // The callbacks come from the shadow's fake holder, where the player registered them;
        // calling surfaceCreated here is the signal a real view sends once its surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /** Runs the host until done, 10 s of its time at most. */
    public void await(Callable<Boolean> done) throws Exception {
        // Each of up to 500 rounds advances the main looper by 20 ms and sleeps 10 ms of real time
        // for worker threads; 500 × 20 ms is the 10 s limit.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            reportVideoSizes();
            Thread.sleep(10);
        }
        // The message includes heard, so a timeout shows what did arrive.
        assertTrue("timed out: " + heard, done.call());
    }

    public boolean canStart() {
        return true;
    }

    public void onPrepared(ICyvetoPlayer player) {
        heard.add("prepared");
    }

    /**
     * Records the switch and returns false.
     */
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
        return null;
    }

    public void onVideoInfo(int width, int height, int videoWidth, int videoHeight, int sarNum, int sarDen, int isAdequate) {
    }

    public void onPlayerStop() {
        heard.add("stop");
    }

    public boolean isCodecLibraryInstalled() {
        return false;
    }

    public void onRawVideoDataUpdate() {
    }

    public void onP2pLocalToOnline() {
        heard.add("p2p online");
    }
}
