/*
 * Drives MainActivity through Robolectric with two personal apps and one system app installed, and
 * checks tab switching, locking by tapping a row, how locks and guest mode persist in the
 * "lockapp" and "serviceState" preferences, search filtering that runs on a worker thread, the
 * double back press that exits, and the theme background. Preferences set with store before
 * start() decide whether the first-run password screen and guest mode apply.
 */
package com.veldetor.lockapp.activity;

import static com.veldetor.lockapp.Apps.drawableOf;
import static com.veldetor.lockapp.Apps.install;
import static com.veldetor.lockapp.Apps.labels;
import static com.veldetor.lockapp.Apps.lastToast;
import static com.veldetor.lockapp.Apps.store;
import static com.veldetor.lockapp.Apps.stored;
import static com.veldetor.lockapp.Apps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.veldetor.lockapp.Apps;
import com.veldetor.lockapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs before every test, so each activity built later lists these three packages.
     */
    @Before
    public void installApps() {
        install("com.example.notes", "Notes", false);
        install("com.example.chat", "Chat", false);
        install("com.android.notifier", "Notifier", true);
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start and resume, so lists and listeners are
        // ready when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A freshly built row shows the icon for the app's current locked state.
     */
    private static int lockIcon(ListView list, int position) {
        return drawableOf(list.getAdapter().getView(position, null, list).findViewById(R.id.iv_lock));
    }

    @Test
    public void tabsSwitchTheVisibleList() {
        MainActivity activity = start();
        activity.systemTabLayout.performClick();
        assertEquals(View.VISIBLE, activity.systemList.getVisibility());
        assertEquals(View.GONE, activity.personalList.getVisibility());
        activity.personalTabLayout.performClick();
        assertEquals(View.VISIBLE, activity.personalList.getVisibility());
        assertEquals(View.GONE, activity.systemList.getVisibility());
    }

    @Test
    public void firstTapWithGuestModeOffLocksAndTurnsItOn() {
        // With isfirst false and guest mode off, the first tap both locks the app and switches
        // guest mode on, shown by the toast and by serviceState becoming "true".
        store("isfirst", "false", "serviceState", "false");
        MainActivity activity = start();
        activity.personalList.performItemClick(null, 0, 0);
        assertEquals("访客模式已开启", lastToast());
        // Locked packages are kept as one '#'-joined string; a second tap on the same row removes
        // the package, leaving "#null".
        assertEquals("#null#com.example.notes", stored("lockapp"));
        assertEquals("true", stored("serviceState"));
        assertEquals(R.drawable.lock_locked, lockIcon(activity.personalList, 0));
        activity.personalList.performItemClick(null, 0, 0);
        assertEquals("#null", stored("lockapp"));
        assertEquals(R.drawable.lock_unlocked, lockIcon(activity.personalList, 0));
    }

    @Test
    public void lockedAppStaysLockedAfterARestart() {
        store("isfirst", "false", "serviceState", "true");
        // A new activity rebuilds its lists from the stored string, so the lock tapped in the
        // first instance shows in the second, while the personal list stays unlocked.
        start().systemList.performItemClick(null, 0, 0);
        MainActivity restarted = start();
        assertTrue(restarted.systemApps.get(0).isLocked());
        assertEquals(R.drawable.lock_locked, lockIcon(restarted.systemList, 0));
        assertEquals(R.drawable.lock_unlocked, lockIcon(restarted.personalList, 0));
    }

    @Test
    public void searchFiltersBothListsAndTogglesResults() throws InterruptedException {
        store("isfirst", "false", "serviceState", "true");
        final MainActivity activity = start();
        // Filtering starts on a PasswordCheckThread from the TextWatcher, so the test must wait
        // rather than assert at once; "Not" matches both Notifier and Notes, and the system match
        // is listed first.
        activity.searchEdit.setText("Not");
        waitFor(() -> activity.searchList.getVisibility() == View.VISIBLE && activity.searchList.getAdapter() != null);
        assertEquals(Arrays.asList("Notifier", "Notes"), labels(activity.searchList));
        assertEquals(View.GONE, activity.selectLayout.getVisibility());
        // Position 1 is Notes in the search results, so tapping it locks that package.
        activity.searchList.performItemClick(null, 1, 1);
        assertEquals("#null#com.example.notes", stored("lockapp"));
        // A query of a single space counts as empty: the results hide and the tabs and personal
        // list come back.
        activity.searchEdit.setText(" ");
        waitFor(() -> activity.searchList.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.selectLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.personalList.getVisibility());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = start();
        // The first back press only shows a toast; only a second one finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次将退出", lastToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rootHasTheThemeColour() {
        // The "green" theme colours the root layout with #117234.
        store("Theme", "green");
        assertEquals(Color.parseColor("#117234"), Apps.colorOf(start().rootLayout));
    }
}
