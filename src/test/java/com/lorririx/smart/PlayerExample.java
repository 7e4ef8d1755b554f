/*
 * Example run as a test: it plays one local file through the factory's player and prints what
 * happens. The order matters. It registers the file's length with PlayerHost, creates the player
 * and sets the listener before play, and creates the surface only after prepared or an error. It
 * starts playback only after that, then waits for completion or an error before printing the
 * events and calling destory.
 */
package com.lorririx.smart;

import android.app.Activity;

import com.lorririx.smart.play.call.CyvetoPlayerFactory;
import com.lorririx.smart.play.call.ICyvetoPlayer;
import com.lorririx.smart.play.view.StormSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The player SDK's example (README): plays a local video file through CyvetoPlayerFactory on the
 * system player and prints what the listener hears. Run with: mvn -B test -Dtest=PlayerExample
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExample {

    @Test
    public void playLocalFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StormSurface surface = new StormSurface(activity);
        activity.setContentView(surface);
        PlayerHost host = new PlayerHost();
        String file = new File("stubs/server/data/files/movie-1.mp4").getAbsolutePath();
        // Gives the host's MediaPlayer a 2000 ms length for this path, which PlayerHost.await then
        // plays through in about 100 steps of 20 ms.
        PlayerHost.media(file, 2000);

        ICyvetoPlayer player = CyvetoPlayerFactory.getInstance(activity, surface).createBfPlayer(file, false);
        // getBasePlayerName turns the player's base type number into the printed name.
        System.out.println("player: " + player.getClass().getSimpleName() + " on base player "
                + CyvetoPlayerFactory.getBasePlayerName(player.getBasePlayerType()));
        player.setCyvetoPlayerListener(host);
        player.play(file, 0);
        // Both waits also end on an error, so the example prints the listener events instead of
        // failing on a timeout.
        host.await(() -> host.heard.contains("prepared") || host.heard.stream().anyMatch(h -> h.startsWith("error")));
        host.createSurface(surface);
        player.start();
        System.out.println("duration: " + player.getDuration() + " ms");
        host.await(() -> host.heard.contains("completion") || host.heard.stream().anyMatch(h -> h.startsWith("error")));
        for (String event : host.heard) {
            System.out.println("listener: " + event);
        }
        // destory is called on the instance getInstance returns for this activity and surface.
        CyvetoPlayerFactory.getInstance(activity, surface).destory();
    }
}
