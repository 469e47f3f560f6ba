/*
 * Saves, restores and applies the app locale, and lists the languages it offers. applyLocale
 * stores the language and country in a preferences file named after this object, sets the JVM and
 * LocaleList defaults, and returns a context whose configuration carries the locale and its layout
 * direction. applySavedLocale passes it the saved language, falling back to the current default
 * language. getLanguageMap turns a bundled JSON asset into pairs of display name and locale.
 */
package app.locale.alvonor

import android.content.Context
import android.content.SharedPreferences
import android.os.LocaleList
import dramevik.verify.sdk.versionmodel.base.Taggable
import org.json.JSONArray
import java.util.Locale

object LocalisationUtil : Taggable {
    //Languages that have RTL layout
    private val rtlLanguages by lazy {
        hashSetOf(
            "ar", "dv", "fa", "ha", "he", "iw", "ji", "ps", "sd",
            "ug", "ur", "yi"
        )
    }

    fun applyLocale(context: Context, locale: Locale?): Context {
        if (locale != null) getPreferences(context).edit().putString(
            "selectedLanguage", locale.language
        ).putString("selectedCountry", locale.country).apply()
        Locale.setDefault(locale)
        LocaleList.setDefault(LocaleList(locale))

        val config = context.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)

        return context.createConfigurationContext(config)
    }

    private fun loadSavedLocale(context: Context): Locale? {
        val language: String? = getPreferences(context).getString(
            "selectedLanguage", Locale.getDefault().language
        )
        // Only the language is read back, so a restored locale has no country.
        return if (language != null) Locale(language) else null
    }

    fun getSelectedLocale(context: Context): Locale? {
        return loadSavedLocale(context)
    }

    fun getLanguageMap(context: Context): HashMap<String, Locale> {

        val localeConfigs = readLocaleConfigs(context)

        val result = hashMapOf<String, Locale>()

        val localeJsonArray = JSONArray(localeConfigs)

        // Arrays with fewer than two entries yield an empty map.
        if (localeJsonArray.length() > 1) {

            for (i in 0 until localeJsonArray.length()) {

                // Each entry must be [name, language, supported flag]; an entry of any other shape
                // fails the casts and throws.
                val retrievedJArray = localeJsonArray.get(i) as JSONArray
                val value = retrievedJArray.get(0) as String
                val locale = retrievedJArray.get(1) as String
                val isSupported = retrievedJArray.get(2) as Boolean

                if (isSupported) {
                    // The key is the "lang_" string resource for the lowercased name, e.g.
                    // "English" looks up "lang_english"; a missing resource gives "".
                    val wizardString: String =
                        AppUtils.instance.getStringResource(context, "lang_" + value.lowercase(Locale.getDefault())) ?: ""
                    result[wizardString] = Locale(locale)
                }
            }
        }

        return result
    }

    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            LocalisationUtil::class.java.name,
            Context.MODE_PRIVATE
        )
    }

    fun applySavedLocale(context: Context): Context {
        return applyLocale(context, loadSavedLocale(context))
    }

    fun readLocaleConfigs(context: Context): String {
        val inputStream = context.assets.open("localeconfigs.json")
        // The whole asset is read into memory and decoded as UTF-8.
        val json = inputStream.readBytes().toString(Charsets.UTF_8)
        inputStream.close()
        return json
    }

    override fun tagName(): String {
        return "LocalisationUtil"
    }
}
