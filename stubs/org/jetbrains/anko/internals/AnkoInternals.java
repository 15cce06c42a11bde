// Stand-in for Anko's AnkoInternals (org.jetbrains.anko:anko-commons), which no registry here serves.
// Written from the project's calls only (DevicesOptionsModalActivity.kt calls createIntent as the
// obfuscated bh.a_2.a(ctx, cls, arrayOf("extra_device" to device))), not from the library's source.
package org.jetbrains.anko.internals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

/**
 * Builds an Intent for a class, putting each (key, value) pair as an extra through the putExtra
 * overload matching the value's runtime type.
 */
public final class AnkoInternals {

    public static final AnkoInternals INSTANCE = new AnkoInternals();

    private AnkoInternals() {
    }

    /** An Intent for the class with every (key, value) pair put as an extra. */
    public static <T> Intent createIntent(Context ctx, Class<? extends T> clazz, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, clazz);
        if (params != null) {
            for (Pair<String, ?> p : params) putExtra(intent, p.getFirst(), p.getSecond());
        }
        return intent;
    }

    /**
     * An unsupported type throws IllegalArgumentException here, while Anko throws its own
     * AnkoException with this message.
     */
    private static void putExtra(Intent intent, String key, Object value) {
        if (value == null) intent.putExtra(key, (Serializable) null);
        else if (value instanceof Integer) intent.putExtra(key, (int) (Integer) value);
        else if (value instanceof Long) intent.putExtra(key, (long) (Long) value);
        else if (value instanceof Boolean) intent.putExtra(key, (boolean) (Boolean) value);
        else if (value instanceof Float) intent.putExtra(key, (float) (Float) value);
        else if (value instanceof Double) intent.putExtra(key, (double) (Double) value);
        else if (value instanceof Short) intent.putExtra(key, (short) (Short) value);
        else if (value instanceof Byte) intent.putExtra(key, (byte) (Byte) value);
        else if (value instanceof Character) intent.putExtra(key, (char) (Character) value);
        else if (value instanceof String) intent.putExtra(key, (String) value);
        else if (value instanceof CharSequence) intent.putExtra(key, (CharSequence) value);
        else if (value instanceof Bundle) intent.putExtra(key, (Bundle) value);
        else if (value instanceof Serializable) intent.putExtra(key, (Serializable) value);
        else if (value instanceof Parcelable) intent.putExtra(key, (Parcelable) value);
        else if (value instanceof Parcelable[]) intent.putExtra(key, (Parcelable[]) value);
        else throw new IllegalArgumentException("Intent extra " + key + " has wrong type "
                + value.getClass().getName());
    }
}
