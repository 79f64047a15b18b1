/*
 * Wraps the app's private preference file, choosing the typed getter or putter from the runtime
 * type of the value or default passed in. Writes go through EditorCompat, which uses apply when
 * the Editor has it and commit otherwise. Locked packages are kept as one string under the key
 * lockapp: addToList and removeFromList change the caller's list, then rewrite the whole string
 * from it, and getLockedPackages splits it back.
 */
package com.veldetor.lockapp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Every method uses the one private SharedPreferences file named PREFS_NAME.
 */
public class CacheUtils {
    public static final String PREFS_NAME = "cache";

    /**
     * Types other than String, Integer, Boolean, Float and Long are saved as their toString, so
     * they read back only as strings.
     */
    public static void putValue(Context context, String key, Object value) {
        Editor editor = getEditor(context);
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            editor.putString(key, value.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * The default's type picks the getter, so it must match what putValue stored, since
     * SharedPreferences throws ClassCastException on a mismatch; a default of any other type, null
     * included, returns null without reading. Example: getValue(ctx, "k", 0) returns an Integer.
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getPrefs(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        }
        if (defaultObject instanceof Integer) {
            return Integer.valueOf(sp.getInt(key, ((Integer) defaultObject).intValue()));
        }
        if (defaultObject instanceof Boolean) {
            return Boolean.valueOf(sp.getBoolean(key, ((Boolean) defaultObject).booleanValue()));
        }
        if (defaultObject instanceof Float) {
            return Float.valueOf(sp.getFloat(key, ((Float) defaultObject).floatValue()));
        }
        if (defaultObject instanceof Long) {
            return Long.valueOf(sp.getLong(key, ((Long) defaultObject).longValue()));
        }
        return null;
    }

    public static void removeValue(Context context, String key) {
        Editor editor = getEditor(context);
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    public static void clearAll(Context context) {
        Editor editor = getEditor(context);
        editor.clear();
        EditorCompat.applyOrCommit(editor);
    }

    public static boolean containsKey(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    public static Map<String, ?> getAllValues(Context context) {
        return getPrefs(context).getAll();
    }

    @SuppressLint({"CommitPrefEdits"})
    public static Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Stored as "#pkg1#pkg2..."
    private static void saveLockedPackages(Context context, List<String> list) {
        // Example: [a, b] joins to "#a#b"; an empty list joins to the empty string.
        String joined = "";
        for (int i = 0; i < list.size(); i++) {
            joined += "#" + list.get(i);
        }
        putValue(context, "lockapp", joined);
    }

    public static String[] getLockedPackages(Context context) {
        // With nothing stored, the default "#null" yields ["null"]; a stored "" from an empty list
        // yields [""], and "#a#b" drops its leading # and yields [a, b].
        String stored = (String) getValue(context, "lockapp", "#null");
        if (stored.isEmpty()) {
            return stored.split("#");
        }
        return stored.substring(1, stored.length()).split("#");
    }

    /**
     * Appends without checking for duplicates, so a package added twice is stored twice.
     */
    public static void addToList(Context context, List<String> list, String packageName) {
        list.add(packageName);
        saveLockedPackages(context, list);
    }

    /**
     * Removes only the first matching entry, and saves the list whether or not a match was found.
     */
    public static void removeFromList(Context context, List<String> list, String packageName) {
        int i = 0;
        while (i < list.size()) {
            if (list.get(i).equals(packageName)) {
                list.remove(i);
                break;
            }
            i++;
        }
        saveLockedPackages(context, list);
    }

    // Uses Editor.apply() when available, otherwise falls back to commit()
    private static class EditorCompat {
        /**
         * Looked up once when the class loads; null when Editor has no apply method.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        /**
         * A failed reflective call to apply falls through to commit.
         */
        public static void applyOrCommit(Editor editor) {
            if (APPLY_METHOD != null) {
                try {
                    APPLY_METHOD.invoke(editor);
                    return;
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
            }
            editor.commit();
        }
    }
}
