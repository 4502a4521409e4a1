package hj.fiction.free.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.Arrays;

/**
 * Static helpers over SharedPreferences. The forms without a preferences name share one file of
 * the app; the others take the name before the key.
 */
public class SharedPrefUtils {

    private static final String SP_NAME = "config";

    private static SharedPreferences getSP(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean readBooleanFromSP(Context context, String key, boolean defValue) {
        return getSP(context, SP_NAME).getBoolean(key, defValue);
    }

    public static int readIntFromSP(Context context, String key, int defValue) {
        return getSP(context, SP_NAME).getInt(key, defValue);
    }

    public static void writeIntToSP(Context context, String key, int value) {
        getSP(context, SP_NAME).edit().putInt(key, value).apply();
    }

    public static void writeStringToSP(Context context, String key, String value) {
        writeStringToSP(context, SP_NAME, key, value);
    }

    /** Keeps the array in order, as a JSON array. */
    public static void writeStringArrayToSp(Context context, String key, String[] values) {
        writeStringToSP(context, key, new JSONArray(Arrays.asList(values)).toString());
    }

    /** Returns "" when nothing is stored. */
    public static String readStringFromSP(Context context, String name, String key) {
        return getSP(context, name).getString(key, "");
    }

    public static void writeStringToSP(Context context, String name, String key, String value) {
        getSP(context, name).edit().putString(key, value).apply();
    }
}
