/*
 * Runs the app in Robolectric as a launcher would and records its first screen. It starts the
 * StandInServer, then binds DownloadService and ZenraliaSDKService to the binders their own onBind
 * returns, so bindService calls made during launch reach those implementations. The launcher
 * activity is looked up through the package manager and set up, and the main looper is idled for
 * about two seconds. Its decor view is then drawn into a bitmap saved as PNG, and the visible
 * texts are printed.
 */
package com.cyveto.mj;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyveto.mj.business.downloadbusiness.DownloadService;
import com.cyveto.standin.StandInServer;
import com.cyveto.zenralia.service.ZenraliaSDKService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The program's start (README): launches the app through its manifest's LAUNCHER intent, saves
 * the screen as target/start.png and prints the texts on it, with the stand-in server up. Run with:
 * mvn -B test -Dtest=ProgramStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start().asProxy();
        Context context = RuntimeEnvironment.getApplication();
        // the host binds the app's own services as Android would: to the real service's onBind
        for (Class<? extends Service> service : Arrays.asList(DownloadService.class, ZenraliaSDKService.class)) {
            Intent bind = new Intent(context, service);
            // Registered before the activity is built, so binds made while it starts already find
            // these binders.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                    Robolectric.buildService(service, bind).create().get().onBind(bind));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage resolves the activity with the MAIN/LAUNCHER filter.
        // asSubclass fails at once if that class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // 100 rounds of idling plus a 20 ms sleep give background threads about two seconds to
        // post their results to the main looper.
        for (int i = 0; i < 100; i++) {
            // lets the content server's answers arrive
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        View root = activity.getWindow().getDecorView();
        // Relies on setup having laid out the decor view, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + cls.getName() + ", screen saved to " + png.getAbsolutePath());
        printTexts(root);
        // Only reports an activity that the launched one asked to start; it is not launched here.
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("It goes on to " + next);
        }
        server.stop();
    }

    private static void printTexts(View view) {
        // Hidden and gone views are skipped together with their whole subtree, so only text a user
        // could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
