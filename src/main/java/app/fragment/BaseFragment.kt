/*
 * Takes the terminal from a HomeActivity host when the fragment attaches, and offers helpers built
 * on that terminal and on the default shared preferences. onAttach must run before
 * loadCertificates, because that call does nothing while terminal is null. The preference helpers
 * call requireContext, so they need the fragment to be attached. getLanguageCode maps the selected
 * locale to a display string through the locale config list, and falls back to en.
 */
package app.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.locale.alvonor.AppUtils
import app.locale.alvonor.LocalisationUtil
import com.dramevik.idverify.android.R
import com.dramevik.verify.view.error.ErrorActivity
import com.dramevik.verify.view.home.HomeActivity
import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import dramevik.verify.sdk.versionmodel.base.Taggable
import org.json.JSONArray

open class BaseFragment : Fragment(), Taggable {

    /**
     * Set only in onAttach when the host is a HomeActivity; with any other host it stays null and
     * loadCertificates does nothing.
     */
    var terminal: IDVerifyTerminal? = null

    /**
     * Passes the path stored under Path to the terminal, or an empty string when none is saved;
     * showSuccessMessage set to false suppresses both the success toast and the error screen, so
     * the load runs silently.
     */
    fun loadCertificates(showSuccessMessage: Boolean) {
        val pref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val certiPath = pref.getString("Path", "") ?: ""

        terminal?.loadCertificates(certiPath, object : SuccessCallback<Int> {
            override fun onSuccess(data: Int?) {
                // The count reported by the terminal is appended to the message text; a null count
                // is appended as the text null.
                if (showSuccessMessage) {
                    Toast.makeText(
                        activity,
                        getString(R.string.textCertificateLoading) + data,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onError(error: IError?) {
                if (showSuccessMessage) {
                    // The error travels as a parcelable under parcel_data_key, and any result for
                    // request code 1001 comes back to this fragment.
                    startActivityForResult(
                        Intent(requireContext(), ErrorActivity::class.java).putExtras(
                            Bundle().apply {
                                putParcelable(
                                    "parcel_data_key",
                                    error
                                )
                            }),
                        1001
                    )
                }
            }
        })
    }

    /**
     * Returns a display string, not an ISO code: the lang_ string resource for a configured
     * locale, the locale's display name when no entry matches, or en when there is no activity, no
     * selected locale or no such resource.
     */
    open fun getLanguageCode(): String {
        var code = "en"
        activity?.let { localContext ->
            val currentLocale = LocalisationUtil.getSelectedLocale(localContext)
            val languageFromDisplayName: String? = currentLocale?.let { locale ->
                val availableLocales =
                    JSONArray(
                        LocalisationUtil.readLocaleConfigs(localContext)
                    )
                if (availableLocales.length() != 0) {
                    for (index in 0 until availableLocales.length()) {
                        // Each config entry must be an array holding a name and then a code,
                        // otherwise the casts throw; for example, with the entry ["German","de"]
                        // and selected language de, the resource lang_german is looked up.
                        val locale: JSONArray = availableLocales[index] as JSONArray
                        val localeName: String = locale[0] as String
                        val localeCode: String = locale[1] as String
                        if (localeCode == currentLocale.language) {
                            // return@let leaves only the outer locale lambda, so the first
                            // matching entry's string becomes languageFromDisplayName and the loop
                            // stops there.
                            return@let AppUtils.instance.getStringResource(
                                localContext,
                                "lang_${localeName.lowercase()}"
                            ) ?: "en"
                        }
                    }
                }
                // Reached when the config list is empty or when no code matches the selected
                // locale's language.
                locale.displayName
            }
            code = languageFromDisplayName ?: "en"
        }
        return code
    }

    /**
     * The default value is the standard-information string, and it becomes null only when activity
     * is null.
     */
    open fun getSavedRequestParams(): String? {
        val appContext = activity
        val sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(requireContext())
        return sharedPreferences.getString(
            "PrefSelectedCustomReqParams",
            appContext?.getString(R.string.txt_standard_information)
        )
    }

    override fun onAttach(c: Context) {
        super.onAttach(c)
        // With any other host, terminal keeps its previous value.
        if (activity is HomeActivity) {
            terminal = (activity as? HomeActivity)?.terminal
        }
    }

    override fun tagName(): String {
        return "BaseFragment"
    }

}
