/*
 * Covers the settings screens: navigation from the main screen's settings icon and from each
 * settings row, the guest-mode switch stored as "serviceState", the theme picker stored as
 * "Theme", password change validation, the reset dialog that unlocks every app, the help page
 * loaded from assets, feedback sent through a mail chooser, the about texts, the back icons and
 * the theme colour on every screen. Each test builds fresh activities, so persisted preferences
 * are the only state shared between instances.
 */
package com.veldetor.lockapp.activity;

import static com.veldetor.lockapp.Apps.colorOf;
import static com.veldetor.lockapp.Apps.drawableOf;
import static com.veldetor.lockapp.Apps.lastToast;
import static com.veldetor.lockapp.Apps.store;
import static com.veldetor.lockapp.Apps.stored;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.veldetor.lockapp.R;
import com.veldetor.lockapp.util.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Each call consumes one queued intent; it throws NullPointerException if nothing was started.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsIconAndRowsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        // Discards the intent setup already queued, so the next read sees the one the settings
        // icon starts.
        shadowOf(main).getNextStartedActivity();
        main.settingButton.performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(main));
        SettingActivity settings = start(SettingActivity.class);
        // rows and screens are parallel arrays: the row at index i must start the screen at index
        // i.
        int[] rows = {R.id.rl_setting_changeback, R.id.rl_setting_changepwd, R.id.rl_setting_help, R.id.rl_setting_say, R.id.rl_setting_about};
        Class<?>[] screens = {ChangeBackActivity.class, ChangePwdActivity.class, HelpActivity.class, SayActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(settings));
        }
    }

    @Test
    public void guestModeSwitchFlipsTheStoredState() {
        // With serviceState "true" the switch starts on; each tap flips the stored string and the
        // label and icon with it.
        store("serviceState", "true");
        SettingActivity activity = start(SettingActivity.class);
        assertEquals("关闭访客模式", activity.startText.getText().toString());
        assertEquals(R.drawable.switch_on, drawableOf(activity.switchImage));
        activity.startLayout.performClick();
        assertEquals("false", stored("serviceState"));
        assertEquals("开启访客模式", activity.startText.getText().toString());
        assertEquals(R.drawable.switch_off, drawableOf(activity.switchImage));
        activity.startLayout.performClick();
        assertEquals("true", stored("serviceState"));
        assertEquals(R.drawable.switch_on, drawableOf(activity.switchImage));
    }

    @Test
    public void themeChoiceShowsOneCheckAndIsStored() {
        ChangeBackActivity activity = start(ChangeBackActivity.class);
        // With no stored theme, the blue check is the one shown.
        assertEquals(View.VISIBLE, activity.blueCheck.getVisibility());
        // Picking pink stores "pink", recolours the root at once with #E400CC and hides the blue
        // check.
        activity.pinkView.performClick();
        assertEquals("pink", stored("Theme"));
        assertEquals(Color.parseColor("#E400CC"), colorOf(activity.rootLayout));
        assertEquals(View.GONE, activity.blueCheck.getVisibility());
        ChangeBackActivity reopened = start(ChangeBackActivity.class);
        // Listed in the picker's order, so index 1 is pink and must be the only visible check
        // after reopening.
        View[] checks = {reopened.blueCheck, reopened.pinkCheck, reopened.greenCheck, reopened.grayCheck, reopened.goldenCheck, reopened.blackCheck};
        for (int i = 0; i < checks.length; i++) {
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, checks[i].getVisibility());
        }
    }

    @Test
    public void equalPasswordsCanBeCommitted() {
        ChangePwdActivity activity = start(ChangePwdActivity.class);
        // Equal six-digit entries attach the commit listener and switch the button to its active
        // background.
        activity.pwdEdit.setText("123456");
        activity.repwdEdit.setText("123456");
        assertTrue(activity.commitButton.hasOnClickListeners());
        assertEquals(R.drawable.shape_createnote_stepover_usefull, drawableOf(activity.commitButton));
        activity.commitButton.performClick();
        assertEquals("123456", stored("password"));
        assertEquals("密码修改成功", lastToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unequalOrShortPasswordsAreRefused() {
        ChangePwdActivity activity = start(ChangePwdActivity.class);
        activity.pwdEdit.setText("123456");
        // The mismatch is caught as soon as the second field changes: a toast shows, both fields
        // are emptied and the button stays without a listener.
        activity.repwdEdit.setText("654321");
        assertEquals("两次密码不一致", lastToast());
        assertEquals("", activity.pwdEdit.getText().toString());
        assertEquals("", activity.repwdEdit.getText().toString());
        assertFalse(activity.commitButton.hasOnClickListeners());
        activity.pwdEdit.setText("123");
        // Moving focus from pwdEdit to repwdEdit with only three digits shows the length toast.
        activity.pwdEdit.requestFocus();
        activity.repwdEdit.requestFocus();
        assertEquals("密码必须为6位", lastToast());
        activity.pwdClearButton.performClick();
        assertEquals("", activity.pwdEdit.getText().toString());
    }

    private static TextView dialogView(int id) {
        // The dialog's texts are found through its decor view, as they are not fields of the
        // activity.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void resetYesUnlocksEveryApp() {
        // One locked package is stored; choosing yes closes the dialog, shows a toast and leaves
        // no package in the locked list.
        store("lockapp", "#com.example.notes");
        SettingActivity activity = start(SettingActivity.class);
        activity.resetLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("将解锁所有应用，是否继续？", dialogView(R.id.tv_dialog_tips).getText().toString());
        dialogView(R.id.tv_dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("所有应用已解锁", lastToast());
        assertFalse(Arrays.asList(CacheUtils.getLockedPackages(activity)).contains("com.example.notes"));
    }

    @Test
    public void resetNoOnlyClosesTheDialog() {
        // Choosing no only closes the dialog; the stored string is left exactly as it was.
        store("lockapp", "#com.example.notes");
        SettingActivity activity = start(SettingActivity.class);
        activity.resetLayout.performClick();
        dialogView(R.id.tv_dialog_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("#com.example.notes", stored("lockapp"));
    }

    @Test
    public void helpShowsThePageFromTheAssets() throws Exception {
        HelpActivity activity = start(HelpActivity.class);
        // The page is loaded from the asset URL; the test also opens the asset itself to check
        // that it exists and holds the help heading.
        assertEquals("file:///android_asset/help_init.html", shadowOf(activity.webView).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("help_init.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("使用帮助"));
        }
    }

    @Test
    public void feedbackNeedsTextThenGoesToAMailChooser() {
        SayActivity activity = start(SayActivity.class);
        // Whitespace-only text is refused with a toast and starts nothing.
        activity.contentEdit.setText("   ");
        activity.sendButton.performClick();
        assertEquals("请输入留言内容", lastToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.contentEdit.setText(" 很好用 ");
        // Surrounding spaces are trimmed before the text goes into an ACTION_SEND intent wrapped
        // in a chooser.
        activity.sendButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("很好用", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void recommendedAppsCallsTheSdk() {
        // showedToast checks every toast shown in the test, not just the latest.
        start(SettingActivity.class).appsLayout.performClick();
        assertTrue(ShadowToast.showedToast("暂无推荐应用"));
    }

    @Test
    public void aboutShowsItsTexts() {
        // Each label is a fixed caption followed by its value.
        AboutActivity activity = start(AboutActivity.class);
        assertEquals("软件版本 : 一键隐私1.0.6", activity.versionText.getText().toString());
        assertEquals("软件作者 : Sam Lee", activity.authorText.getText().toString());
        assertEquals("作者邮箱 : author@mail.example", activity.emailText.getText().toString());
        assertEquals("版权所有 : Sam Lee", activity.copyrightText.getText().toString());
    }

    @Test
    public void backIconsCloseTheirScreens() {
        // Parallel arrays again; the assertion message names the screen whose back icon failed to
        // finish it.
        Class<?>[] screens = {SettingActivity.class, ChangeBackActivity.class, ChangePwdActivity.class, HelpActivity.class, SayActivity.class, AboutActivity.class};
        int[] backs = {R.id.iv_setting_back, R.id.iv_changeback_back, R.id.iv_changepwd_back, R.id.iv_help_back, R.id.iv_say_back, R.id.iv_about_back};
        for (int i = 0; i < screens.length; i++) {
            Activity activity = start(screens[i].asSubclass(Activity.class));
            activity.findViewById(backs[i]).performClick();
            assertTrue(screens[i].getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void everyScreenHasTheThemeColour() {
        // The "gray" theme gives every settings screen's root #352a26.
        store("Theme", "gray");
        int gray = Color.parseColor("#352a26");
        assertEquals(gray, colorOf(start(SettingActivity.class).findViewById(R.id.ll_root)));
        assertEquals(gray, colorOf(start(ChangeBackActivity.class).rootLayout));
        assertEquals(gray, colorOf(start(ChangePwdActivity.class).rootLayout));
        assertEquals(gray, colorOf(start(HelpActivity.class).rootLayout));
        assertEquals(gray, colorOf(start(SayActivity.class).rootLayout));
        assertEquals(gray, colorOf(start(AboutActivity.class).rootLayout));
    }
}
