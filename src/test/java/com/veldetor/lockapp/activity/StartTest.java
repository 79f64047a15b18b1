/*
 * Launches MainActivity from the package manager's launch intent with empty preferences and checks
 * what a first start does: it opens the password screen, turns guest mode on, starts CheckService
 * and splits the installed apps into personal and system lists.
 */
package com.veldetor.lockapp.activity;

import static com.veldetor.lockapp.Apps.install;
import static com.veldetor.lockapp.Apps.labels;
import static com.veldetor.lockapp.Apps.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.veldetor.lockapp.Apps;
import com.veldetor.lockapp.service.CheckService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksForPasswordStartsServiceAndListsApps() {
        install("com.example.notes", "Notes", false);
        install("com.example.chat", "Chat", false);
        install("com.android.settings", "Settings", true);
        Intent launch = Apps.context().getPackageManager().getLaunchIntentForPackage("com.veldetor.lockapp");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        Application app = (Application) Apps.context();
        // Starts are read from the application's shadow, as the activity and service are started
        // through the application context.
        assertEquals(EnterPasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", stored("serviceState"));
        assertEquals(CheckService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The personal list holds only the non-system packages, here in install order; the system
        // list may hold other packages too, so only containment is checked.
        assertEquals(Arrays.asList("Notes", "Chat"), labels(activity.personalList));
        assertTrue(labels(activity.systemList).contains("Settings"));
    }
}
