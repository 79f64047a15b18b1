/*
 * Exercises EnterPasswordActivity launched for one package: the first-run flow that sets a
 * six-digit password by entering it twice, unlocking with the stored password, which records the
 * package under "open_package", the dots that track typed digits, the clear and delete keys, the
 * back key, a banner governed by a counter stored under key "0", and the theme colour. Every sixth
 * digit triggers a check at once, with no confirm key.
 */
package com.veldetor.lockapp.activity;

import static com.veldetor.lockapp.Apps.drawableOf;
import static com.veldetor.lockapp.Apps.store;
import static com.veldetor.lockapp.Apps.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ops.appunion.sdk.banner.BaiduBanner;
import com.veldetor.lockapp.Apps;
import com.veldetor.lockapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PasswordScreenTest {
    /**
     * Index i holds the key for digit i, so type() can turn a character into a view id by
     * arithmetic.
     */
    private static final int[] KEYS = {R.id.tv_enter_num_0, R.id.tv_enter_num_1, R.id.tv_enter_num_2, R.id.tv_enter_num_3,
            R.id.tv_enter_num_4, R.id.tv_enter_num_5, R.id.tv_enter_num_6, R.id.tv_enter_num_7, R.id.tv_enter_num_8, R.id.tv_enter_num_9};

    private EnterPasswordActivity start() {
        Intent intent = new Intent(Apps.context(), EnterPasswordActivity.class).putExtra("package", "com.example.chat");
        return Robolectric.buildActivity(EnterPasswordActivity.class, intent).setup().get();
    }

    private static void type(EnterPasswordActivity activity, String digits) {
        // Only digit characters are allowed; '7' - '0' is 7 and picks tv_enter_num_7.
        for (char digit : digits.toCharArray()) {
            activity.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    /**
     * A dot counts as filled when its background came from shape_pwd_checked; the six dots match
     * the six-digit length.
     */
    private static int checkedDots(EnterPasswordActivity activity) {
        int checked = 0;
        for (View dot : new View[] {activity.pwdDot1, activity.pwdDot2, activity.pwdDot3, activity.pwdDot4, activity.pwdDot5, activity.pwdDot6}) {
            checked += drawableOf(dot) == R.drawable.shape_pwd_checked ? 1 : 0;
        }
        return checked;
    }

    @Test
    public void firstRunSetsThePasswordTwice() {
        // With no stored values the activity is on its first run and asks for a new password.
        EnterPasswordActivity activity = start();
        assertEquals("请设置密码", activity.tipsView.getText().toString());
        type(activity, "123456");
        assertEquals("再次输入密码", activity.tipsView.getText().toString());
        type(activity, "123456");
        // The password is stored only after a second matching entry, and isfirst turns "false" at
        // the same moment.
        assertEquals("123456", stored("password"));
        assertEquals("false", stored("isfirst"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunMismatchStartsOver() {
        EnterPasswordActivity activity = start();
        type(activity, "123456");
        type(activity, "654321");
        // After a mismatch nothing is stored and the next two entries begin the setup again.
        assertEquals("两次密码不一致,请重新设置", activity.tipsView.getText().toString());
        assertNull(stored("password"));
        type(activity, "111111");
        type(activity, "111111");
        assertEquals("111111", stored("password"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightPasswordUnlocksTheApp() {
        store("isfirst", "false", "serviceState", "true", "password", "123456");
        EnterPasswordActivity activity = start();
        assertEquals("请输入密码", activity.tipsView.getText().toString());
        // The sixth digit completes the entry and is checked at once; a match stores the target
        // package and closes the screen.
        type(activity, "123456");
        assertEquals("com.example.chat", stored("open_package"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordClearsTheDots() {
        store("isfirst", "false", "serviceState", "true", "password", "123456");
        EnterPasswordActivity activity = start();
        type(activity, "12345");
        // Five digits fill five dots with no check yet; the wrong sixth digit triggers the
        // compare, which clears all dots and keeps the screen open.
        assertEquals(5, checkedDots(activity));
        type(activity, "0");
        assertEquals("密码错,请重新输入", activity.tipsView.getText().toString());
        assertEquals(0, checkedDots(activity));
        assertNull(stored("open_package"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clearAndDeleteKeysEditTheInput() {
        store("isfirst", "false", "serviceState", "true", "password", "123456");
        EnterPasswordActivity activity = start();
        // Delete on empty input leaves zero dots rather than failing.
        activity.numDelete.performClick();
        assertEquals(0, checkedDots(activity));
        type(activity, "999");
        // Three digits then one delete leaves two; clear then drops all, and a full correct entry
        // afterwards still unlocks, so nothing earlier lingers in the input.
        activity.numDelete.performClick();
        assertEquals(2, checkedDots(activity));
        activity.numClear.performClick();
        assertEquals(0, checkedDots(activity));
        type(activity, "123456");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesToTheHomeScreen() {
        EnterPasswordActivity activity = start();
        // The back key starts a home-screen intent instead of returning to the locked app.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    private static int banners(EnterPasswordActivity activity) {
        // Banners are looked for only among the direct children of the content view.
        ViewGroup content = activity.findViewById(android.R.id.content);
        int banners = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            banners += content.getChildAt(i) instanceof BaiduBanner ? 1 : 0;
        }
        return banners;
    }

    @Test
    public void bannerFromTheTenthShowingOn() {
        // With the counter at 9, this showing raises it to 10 without a banner; the next showing,
        // starting from 10, adds one.
        store("0", "9");
        assertEquals(0, banners(start()));
        assertEquals("10", stored("0"));
        assertEquals(1, banners(start()));
    }

    @Test
    public void bannerStaysOneWhenTheScreenComesBack() {
        store("0", "10");
        // Pausing, stopping and resuming the same instance must leave exactly one banner, not add
        // another on each return.
        ActivityController<EnterPasswordActivity> screen = Robolectric.buildActivity(EnterPasswordActivity.class).setup();
        screen.pause().stop().restart().start().resume();
        assertEquals(1, banners(screen.get()));
    }

    @Test
    public void rootHasTheThemeColour() {
        // The "green" theme colours the password screen's root with #117234.
        store("Theme", "green");
        assertEquals(Color.parseColor("#117234"), Apps.colorOf(start().rootView));
    }
}
