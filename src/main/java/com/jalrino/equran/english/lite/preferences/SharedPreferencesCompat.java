/*
 * Gives one entry point for saving SharedPreferences edits. The apply method is looked up by
 * reflection once, held in a static field, and reused by every call.
 */
package com.jalrino.equran.english.lite.preferences;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPreferencesCompat {
    /**
     * This is resolved once when the class loads; null means Editor has no apply method.
     */
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod () {
        try {
            return SharedPreferences.Editor.class.getMethod("apply");
        }
        catch (NoSuchMethodException e) {
            return null;
        }
    }

    // Uses Editor.apply() when available, otherwise falls back to commit().
    public static void apply (SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            }
            catch (InvocationTargetException e) {
            }
            catch (IllegalAccessException e) {
            }
        }

        // commit writes synchronously and its boolean result is ignored. It also runs when the
        // reflective invoke throws, so a failed apply still saves the edit.
        editor.commit();
    }
 }
