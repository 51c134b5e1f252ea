/*
 * Groups small helpers. combine wraps two fa2 values and an int in a dk0 and passes it to w92.c.
 * exceptionHandlers supplies a single handler, in the form a service lookup returns. Three methods
 * turn int codes into names, and any code outside their range gives the string "null". As
 * callbacks, apply reports whether a cursor advanced, and b returns the target SDK version as
 * text.
 */
package app.crashreport.storage;

import app.crashreport.storage.e0_2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import m5.dk0;
import m5.fa2;
import m5.w92;

public final class AppSupport implements e0_2.a_2, p9.g_2.a_2 {
    public static fa2 combine(fa2 first, fa2 second, int i) {
        return w92.c(new dk0(first, second, i));
    }

    // Fixed list of handlers, returned the way a service lookup would return them.
    public static Iterator exceptionHandlers() {
        try {
            // The list holds exactly one AndroidExceptionPreHandler. Any Throwable while building
            // it is rethrown as ServiceConfigurationError, so callers get the same failure type a
            // service loader would give.
            return Arrays.asList(new yc.w[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static String stageName(int i) {
        // Codes 1 to 6 map in order. For example 3 gives DATA_CACHE, while 0 or 7 give "null".
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? "null" : "FINISHED" : "ENCODE" : "SOURCE" : "DATA_CACHE" : "RESOURCE_CACHE" : "INITIALIZE";
    }

    public static String backoffPolicyName(int i) {
        return i != 1 ? i != 2 ? "null" : "LINEAR" : "EXPONENTIAL";
    }

    public static String resultStatusName(int i) {
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "null" : "INVALID_PAYLOAD" : "FATAL_ERROR" : "TRANSIENT_ERROR" : "OK";
    }

    @Override
    public final Object apply(Object obj) {
        // True only when the cursor moved to a further row, so on a fresh cursor it tells whether
        // the query returned any rows.
        return Boolean.valueOf(((Cursor) obj).moveToNext());
    }

    @Override
    public final String b(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // With no ApplicationInfo the result is an empty string, not a number.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }
}
