/*
 * Uses CacheUtils as a typed key-value store whose read type follows the default passed in. It
 * also uses it as the locked-package list, kept as one "#"-joined string under "lockapp". Each
 * test starts from a fresh Robolectric application, so nothing carries between the two tests.
 */
package com.veldetor.lockapp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veldetor.lockapp.Apps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {
    private final Context context = Apps.context();

    @Test
    public void valuesComeBackWithTheTypeOfTheDefault() {
        CacheUtils.putValue(context, "int", 3);
        CacheUtils.putValue(context, "bool", true);
        CacheUtils.putValue(context, "float", 1.5f);
        CacheUtils.putValue(context, "long", 7L);
        // A value of no primitive type is stored as its text and comes back as "text" when read
        // with a String default.
        CacheUtils.putValue(context, "other", new StringBuilder("text"));
        assertEquals(3, CacheUtils.getValue(context, "int", 0));
        assertEquals(true, CacheUtils.getValue(context, "bool", false));
        assertEquals(1.5f, CacheUtils.getValue(context, "float", 0f));
        assertEquals(7L, CacheUtils.getValue(context, "long", 0L));
        // The null default at the next line gives no type to read by, so null comes back even
        // though "int" is stored.
        assertEquals("text", CacheUtils.getValue(context, "other", ""));
        assertNull(CacheUtils.getValue(context, "int", null));
        CacheUtils.removeValue(context, "int");
        assertFalse(CacheUtils.containsKey(context, "int"));
        assertTrue(CacheUtils.containsKey(context, "bool"));
        CacheUtils.clearAll(context);
        assertTrue(CacheUtils.getAllValues(context).isEmpty());
    }

    @Test
    public void lockedListKeepsItsStoredForm() {
        // Before anything is stored, the list reads as one element, the string "null", not as an
        // empty array.
        assertArrayEquals(new String[] {"null"}, CacheUtils.getLockedPackages(context));
        List<String> locked = new ArrayList<String>();
        CacheUtils.addToList(context, locked, "a");
        CacheUtils.addToList(context, locked, "b");
        // Duplicates are kept: "a" is appended a second time, giving "#a#b#a".
        CacheUtils.addToList(context, locked, "a");
        assertEquals("#a#b#a", CacheUtils.getValue(context, "lockapp", ""));
        // Only the first "a" goes, leaving "b" then "a".
        CacheUtils.removeFromList(context, locked, "a");
        assertArrayEquals(new String[] {"b", "a"}, CacheUtils.getLockedPackages(context));
        CacheUtils.removeFromList(context, locked, "b");
        CacheUtils.removeFromList(context, locked, "a");
        // An emptied list reads as one empty string rather than an empty array.
        assertArrayEquals(new String[] {""}, CacheUtils.getLockedPackages(context));
    }
}
