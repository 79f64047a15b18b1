/*
 * Runs CheckService under Robolectric with "#com.example.chat" stored under "lockapp" and a home
 * app on top. It then swaps the shadow ActivityManager's single running task and watches which
 * activities the service starts. The tests expect one password prompt naming the locked package
 * each time that package comes to front from a different app. They also expect polling to stop on
 * screen off and onDestroy, and to resume on screen on. Checks rely on real sleeps, so a null
 * result means only that no prompt came within the window.
 */
package com.veldetor.lockapp.service;

import static com.veldetor.lockapp.Apps.store;
import static com.veldetor.lockapp.Apps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.veldetor.lockapp.Apps;
import com.veldetor.lockapp.activity.EnterPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CheckServiceTest {
    private final Application app = (Application) Apps.context();
    private CheckService service;

    @Before
    public void lockChatAndStart() {
        // Matches the "#"-joined form that CacheUtils.addToList writes, so the service reads one
        // locked package.
        store("lockapp", "#com.example.chat");
        inFront("com.example.home");
        // create() alone must start the watch thread: the first test brings chat to front without
        // any further call and still gets a prompt.
        service = Robolectric.buildService(CheckService.class).create().get();
    }

    @After
    public void endPolling() {
        // Dropping the flag ends the polling started in setup, so a thread from one test does not
        // start prompts during the next.
        service.running = false;
    }

    private void inFront(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only the package name is compared in these tests; the ".Main" class just makes a valid
        // component.
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        // setTasks empties the list before filling it; the watch thread polls under this lock.
        synchronized (CheckService.class) {
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        }
    }

    /** Lets the watch thread poll a few times, then takes the activity it started, if any. */
    private Intent promptAfterPolls() throws InterruptedException {
        Thread.sleep(400);
        // Each call removes the intent it returns, so a prompt already taken by prompt() cannot
        // show up here again.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent prompt() throws InterruptedException {
        // One-element array because the lambda cannot assign a local variable; waitFor retries
        // until a started activity appears.
        final Intent[] prompt = new Intent[1];
        waitFor(() -> (prompt[0] = shadowOf(app).getNextStartedActivity()) != null);
        return prompt[0];
    }

    @Test
    public void lockedAppInFrontAsksOnceUntilAnotherAppComesUp() throws InterruptedException {
        inFront("com.example.chat");
        Intent prompt = prompt();
        assertEquals(EnterPasswordActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("com.example.chat", prompt.getStringExtra("package"));
        // Chat stays in front, so further polls must not prompt a second time.
        assertNull(promptAfterPolls());
        inFront("com.veldetor.lockapp");
        assertNull(promptAfterPolls());
        inFront("com.example.chat");
        assertNull(promptAfterPolls());
        // A different app in front ends the session, so the next time chat is in front a prompt is
        // expected again.
        inFront("com.example.home");
        assertNull(promptAfterPolls());
        inFront("com.example.chat");
        assertEquals("com.example.chat", prompt().getStringExtra("package"));
    }

    @Test
    public void screenOffStopsPollingAndScreenOnStartsIt() throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast; the sleep then gives the watch thread
        // time to stop before chat comes up.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        inFront("com.example.chat");
        assertNull(promptAfterPolls());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.chat", prompt().getStringExtra("package"));
    }

    @Test
    public void destroyedServiceStopsPolling() throws InterruptedException {
        // Called directly instead of through the controller, so only the service's own teardown
        // stops polling.
        service.onDestroy();
        Thread.sleep(100);
        inFront("com.example.chat");
        assertNull(promptAfterPolls());
    }

    @Test
    public void screenOnWhilePollingKeepsOneWatchThread() throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        inFront("com.example.chat");
        prompt();
        assertNull(promptAfterPolls());
    }
}
