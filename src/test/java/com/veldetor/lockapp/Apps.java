/*
 * Static helpers shared by the Robolectric tests: they register fake installed packages with the
 * shadow package manager, read back the labels an adapter renders, read and write the app's
 * preferences through CacheUtils, and inspect toasts, drawables and background colours. waitFor
 * lets a test wait for work a worker thread posts to the UI by polling a condition and draining
 * the main looper between polls.
 */
package com.veldetor.lockapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldetor.lockapp.util.CacheUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: installed apps, the labels a list shows, and the app's stored values. */
public final class Apps {
    private Apps() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The system flag sets FLAG_SYSTEM or leaves flags at 0, and that decides which of the main
     * screen's lists the app lands in, as StartTest checks.
     */
    public static void install(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /**
     * Each row is built fresh through getView with no recycled view, so the labels come out in
     * adapter order and reflect the current data; every row layout must contain R.id.tv_name.
     */
    public static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name);
            labels.add(name.getText().toString());
        }
        return labels;
    }

    public static String stored(String key) {
        // Returns null when the key was never written, which tests use to assert that nothing was
        // stored.
        return CacheUtils.getPrefs(context()).getString(key, null);
    }

    /**
     * Arguments alternate key and value, so store("isfirst", "false", "serviceState", "true")
     * writes two pairs; an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    public static void store(String... keysAndValues) {
        SharedPreferences.Editor editor = CacheUtils.getEditor(context());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // commit writes synchronously, so an activity built right after sees the values.
        editor.commit();
    }

    /** The text of the last toast that ToastUtils showed. */
    public static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    /** The drawable resource that an ImageView shows or a view has as its background. */
    public static int drawableOf(View view) {
        // Compares by the resource id the drawable was created from, not by pixels.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    public static int colorOf(View view) {
        // The background must be a plain ColorDrawable, or the cast throws.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Runs the main looper until a condition that a worker thread brings about holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 polls with a 25 ms sleep give about 5 s, as the failure message says; idling the
        // main looper after each sleep runs whatever the worker thread posted.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("condition not met in 5 s");
    }
}
