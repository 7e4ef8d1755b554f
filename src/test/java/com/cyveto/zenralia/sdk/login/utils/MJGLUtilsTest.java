/*
 * Checks that MJGLUtils.exeGLQueueEvent runs its task on a thread other than the test's for a live
 * BaseViewActivity, and runs nothing once the activity is finishing or when the activity is null.
 */
package com.cyveto.zenralia.sdk.login.utils;

import static org.junit.Assert.assertTrue;

import com.bfmj.viewcore.BaseViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MJGLUtilsTest {

    @Test
    public void runsOnTheGlViewUnlessTheActivityIsFinishing() throws Exception {
        ActivityController<BaseViewActivity> controller = Robolectric.buildActivity(BaseViewActivity.class).setup();
        // A capacity of two leaves room for both tasks that must not run, because add throws on a
        // full queue.
        BlockingQueue<String> ran = new ArrayBlockingQueue<>(2);
        MJGLUtils.exeGLQueueEvent(controller.get(), () -> ran.add(Thread.currentThread().getName()));
        String on = ran.poll(5, TimeUnit.SECONDS);
        // A non-null name that differs from the test thread's shows the task ran elsewhere within
        // 5 s.
        assertTrue(on != null && !on.equals(Thread.currentThread().getName()));

        controller.get().finish();
        MJGLUtils.exeGLQueueEvent(controller.get(), () -> ran.add("finishing"));
        MJGLUtils.exeGLQueueEvent(null, () -> ran.add("null"));
        // Half a second with nothing in the queue covers both the finishing call and the null
        // call.
        assertTrue(ran.poll(500, TimeUnit.MILLISECONDS) == null);
    }
}
