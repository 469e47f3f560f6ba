/*
 * Wraps one private SharedPreferences file named by PREFERENCES_NAME: every read and write opens
 * it from the given Context, and each method quietly does nothing or returns a fallback when that
 * Context is null.
 */
package dramevik.verify.sdk.repository.local

import android.content.Context
import android.content.SharedPreferences

object SharedPrefHelper {
    private val TAG = SharedPrefHelper::class.java.simpleName

    fun getPreferences(context: Context?): SharedPreferences? {
        return context?.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Only String, Int, Float, Long and Boolean values are stored; null or any other type leaves
     * the key unchanged, and apply() commits in the background.
     */
    fun putKey(key: String, value: Any?, context: Context?) {
        val editor = getPreferences(context)?.edit()

         if (value is String) editor?.putString(key, value)
         if (value is Int) editor?.putInt(key, value)
         if (value is Float) editor?.putFloat(key, value)
         if (value is Long) editor?.putLong(key, value)
         if (value is Boolean) editor?.putBoolean(key, value)
         if (value is String) editor?.putString(key, value)
        editor?.apply()
    }

    fun removeKey(key: String, context: Context?) {
        val editor = context?.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)?.edit()

        editor?.remove(key)
        editor?.apply()
    }

    /**
     * Falls back to defaultValue, and to "" when that is null too, so a null context with a null
     * default yields "".
     */
    fun getString(key: String, context: Context?, defaultValue: String? = ""): String {
        return getPreferences(context)?.getString(key, defaultValue) ?: defaultValue ?: ""
    }

    /**
     * Returns null only for a null context; a missing key reads as 0.
     */
    fun getInt(key: String, context: Context?): Int? {
        return getPreferences(context)?.getInt(key, 0)
    }

    fun getFloat(key: String, context: Context?): Float? {
        return getPreferences(context)?.getFloat(key, 0.0f)
    }

    fun getLong(key: String, context: Context?): Long? {
        return getPreferences(context)?.getLong(key, 0L)
    }

    fun getBoolean(key: String, context: Context?): Boolean? {
        return getPreferences(context)?.getBoolean(key, false)
    }

    fun clearAll(context: Context?) {
        context?.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
    }

    val PREFERENCES_NAME: String
        get() = "vsdk_shared_pref"
}
