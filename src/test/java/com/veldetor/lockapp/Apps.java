package com.veldetor.lockapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: installed apps, the labels a list shows, and the app's stored values. */
public final class Apps {
    private Apps() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void install(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    public static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name);
            labels.add(name.getText().toString());
        }
        return labels;
    }

    public static String stored(String key) {
        return context().getSharedPreferences("cache", 0).getString(key, null);
    }

    public static void store(String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            context().getSharedPreferences("cache", 0).edit().putString(keysAndValues[i], keysAndValues[i + 1]).commit();
        }
    }
}
