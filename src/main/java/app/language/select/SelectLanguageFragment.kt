/*
 * Shows a list of languages taken from LocalisationUtil's language map and applies the chosen
 * Locale through HomeActivity. onCreate builds the LanguageModel rows once, putting the current
 * language code first and marking it selected. onViewCreated hands those rows to a LanguageAdapter
 * that shares this fragment's UpdateViewModel. Selection events come back through the view model's
 * updateState LiveData, observed from onResume, and set selectedLocale, which onContinueClicked
 * then applies and records as a preference. The boolean argument under paramKey switches between
 * two looks: when true, the title, Continue button and settings menu are shown; when false, they
 * are hidden and the up arrow is shown instead.
 */
package app.language.select

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseFragment
import app.faq.databinding.ListScreenBinding
import app.locale.alvonor.LocalisationUtil
import app.update2.UpdateViewModel
import app.settings.SettingsFragment
import com.google.android.material.button.MaterialButton
import com.dramevik.idverify.android.R
import com.dramevik.verify.view.home.HomeActivity
import shared.android.ext.ui.helpers.UiUtils
import java.util.HashMap
import java.util.Locale

class SelectLanguageFragment : BaseFragment() {

    /**
     * Maps each language code to its Locale, as returned by LocalisationUtil.getLanguageMap; it
     * stays null if there was no activity during onCreate, and a code missing from it makes
     * onLanguageItemChanged store null.
     */
    var localeMap: HashMap<String, Locale>? = null
    /**
     * Built once in onCreate; because the instance is retained, the rows survive configuration
     * changes and are copied into each new adapter.
     */
    val localeItems: MutableList<LanguageModel> = mutableListOf()
    var viewModel: UpdateViewModel? = null
    var adapter: LanguageAdapter? = null
    /**
     * Filled only by onLanguageItemChanged and never from the preselected row, so Continue shows a
     * prompt until an update event with a selected item arrives.
     */
    var selectedLocale: Locale? = null
    /**
     * Set in onActivityCreated; while it is null, the settings menu item opens nothing.
     */
    var title: String? = null

    /**
     * Key for the boolean argument written by newInstance and read back in onCreate.
     */
    val paramKey = "param1"
    var isFromSettings: Boolean = false

    /**
     * Events for deselected items are ignored, so the last selected code wins; for example,
     * selecting "fr" and then receiving a deselect event for "fr" leaves the French Locale in
     * place.
     */
    fun onLanguageItemChanged(language: LanguageModel) {
        if (language.selected) {
            selectedLocale = localeMap?.get(language.language)
        }
    }

    /**
     * Does anything only when the host is HomeActivity. With a locale chosen, it applies it and
     * sets isLocaleSelected in LocalisationUtil's preferences; otherwise it shows the
     * select-language message.
     */
    fun onContinueClicked(button: View) {
        if (activity is HomeActivity) {
            val phoneLocale = selectedLocale
            if (phoneLocale != null) {
                (activity as? HomeActivity)?.applyLocale(phoneLocale)
                context?.let { LocalisationUtil.getPreferences(it).edit().putBoolean("isLocaleSelected", true).apply() }
            } else {
                activity?.let {
                    val msg = getString(R.string.txt_select_language_to_continue)
                    UiUtils.showMessage(it, msg, 0, 2)
                }
            }
        }
    }

    /**
     * Returns to the previous back-stack entry; it is wired to the toolbar's navigation icon in
     * onActivityCreated.
     */
    fun onBackClicked(view: View) {
        activity?.supportFragmentManager?.popBackStack()
    }

    var binding: ListScreenBinding? = null


    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it localeItems and selectedLocale, across configuration
        // changes, so this onCreate does not run again and the rows are not rebuilt.
        this.retainInstance = true
        viewModel = ViewModelProvider(this).get(UpdateViewModel::class.java)
        arguments?.let {
            isFromSettings = it.getBoolean(paramKey)
        }

        // For example, map keys en, fr and de with language "fr" give fr (selected), then en and
        // de in the map's iteration order; a code absent from the map yields no selected row.
        val language = getLanguageCode()
        localeMap = activity?.let { LocalisationUtil.getLanguageMap(it) }
        localeMap?.let { langMap ->
            if (langMap.containsKey(language)) {
                localeItems.add(LanguageModel(language, true))
            }
            langMap.forEach {
                if (it.key != language) {
                    localeItems.add(LanguageModel(it.key, false))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_select_language, container, false)

        // Binds the required views; the first one missing is reported by its resource name
        var missingId = R.id.btnContinueSelectLanguage
        val button = rootView.findViewById<MaterialButton>(R.id.btnContinueSelectLanguage)
        if (button != null) {
            missingId = R.id.rvSelectLanguage
            val list = rootView.findViewById<RecyclerView>(R.id.rvSelectLanguage)
            if (list != null) {
                missingId = R.id.settingGuidelineLB
                val guidelineBottom = rootView.findViewById<Guideline>(R.id.settingGuidelineLB)
                if (guidelineBottom != null) {
                    missingId = R.id.settingGuidelineLL
                    val guidelineLeft = rootView.findViewById<Guideline>(R.id.settingGuidelineLL)
                    if (guidelineLeft != null) {
                        missingId = R.id.settingGuidelineRR
                        val guidelineRight = rootView.findViewById<Guideline>(R.id.settingGuidelineRR)
                        if (guidelineRight != null) {
                            missingId = R.id.tvSelectLang
                            val titleView = rootView.findViewById<TextView>(R.id.tvSelectLang)
                            if (titleView != null) {
                                missingId = R.id.tvSelectLangDesc
                                val subtitleView = rootView.findViewById<TextView>(R.id.tvSelectLangDesc)
                                if (subtitleView != null) {
                                    // The inflated root is cast to ConstraintLayout, so the
                                    // layout's root element must be one.
                                    binding = ListScreenBinding(
                                        rootView as ConstraintLayout, button, list, guidelineBottom,
                                        guidelineLeft, guidelineRight, titleView, subtitleView
                                    )
                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a findViewById call returned null; missingId then holds the ID of the
        // first view that was not found.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Returns true for action_settings even when nothing was opened because title or activity was
     * null; the title is passed to SettingsFragment under "param1".
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            val fragment = title?.let {
                SettingsFragment().apply {
                    arguments = Bundle().apply {
                        putString("param1", it)
                    }
                }
            }

            fragment?.let { settings ->

                activity?.let {
                    val fragmentManager = it.supportFragmentManager
                    UiUtils.openFragment(fragmentManager, R.id.permissionContainer, settings, "settings")
                }
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Removing observers first keeps a single observer even though onResume runs on every
        // resume; the fragment itself is the lifecycle owner, so the observer lasts until the
        // fragment is destroyed, not just until the view is.
        viewModel?.updateState?.removeObservers(this)
        viewModel?.updateState?.observe(this, Observer<LanguageModel> {
            onLanguageItemChanged(it)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made for each created view; if viewModel is null, none is made and the
        // list gets the previous adapter or none.
        viewModel?.let { viewModel ->
            adapter = LanguageAdapter(activity, viewModel, isFromSettings)
        }

        // When the flag is false, the title and button are hidden and the subtitle gets a grey
        // background with 16dp on all sides; when it is true, the menu is enabled, both views are
        // shown, and the subtitle gets a white background with 16dp on the sides and 8dp at top
        // and bottom.
        if (!isFromSettings) {
            setHasOptionsMenu(false)
            binding!!.titleView.visibility = View.GONE
            binding!!.button.visibility = View.GONE
            context?.let { binding!!.subtitleView.setBackgroundColor(ContextCompat.getColor(it, R.color.gray_txt_bg_color)) }
            binding!!.subtitleView.text = context?.getString(R.string.txt_language_selection_desc_from_setting)
            binding!!.subtitleView.setPadding(
                resources.getDimension(R.dimen._16_dp).toInt(),
                resources.getDimension(R.dimen._16_dp).toInt(),
                resources.getDimension(R.dimen._16_dp).toInt(),
                resources.getDimension(R.dimen._16_dp).toInt()
            )

        } else {
            setHasOptionsMenu(true)
            binding!!.titleView.visibility = View.VISIBLE
            binding!!.button.visibility = View.VISIBLE
            context?.let { binding!!.subtitleView.setBackgroundColor(ContextCompat.getColor(it, R.color.whiteColor)) }
            binding!!.subtitleView.text = context?.getString(R.string.txt_language_selection_desc_first)
            binding!!.subtitleView.setPadding(
                resources.getDimension(R.dimen._16_dp).toInt(),
                resources.getDimension(R.dimen._8_dp).toInt(),
                resources.getDimension(R.dimen._16_dp).toInt(),
                resources.getDimension(R.dimen._8_dp).toInt())
        }
        binding!!.list.also { list ->
            with(list) {
                layoutManager = LinearLayoutManager(activity)
                addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
                adapter = this@SelectLanguageFragment.adapter
            }

            // Rows are copied in only when there are some, so an empty or missing language map
            // leaves the adapter's own items untouched.
            adapter?.also { adapter ->
                if (localeItems.isNotEmpty()) {
                    adapter.items.clear()
                    adapter.items.addAll(localeItems)
                    adapter.notifyDataSetChanged()
                }
                adapter.items.toString()
            }
        }

        // The only path to onContinueClicked, even though the button is hidden when the flag is
        // false.
        binding!!.button.setOnClickListener { v -> onContinueClicked(v) }
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        title = context?.resources?.getString(R.string.txt_language)
        activity?.title = title
        val appCompatActivity = activity as AppCompatActivity
        val supportActionBar = (appCompatActivity).supportActionBar
        // The up arrow is shown only when the flag is false, and the toolbar's navigation click
        // then pops the back stack through onBackClicked.
        supportActionBar?.setDisplayHomeAsUpEnabled(!isFromSettings)
        supportActionBar?.setDisplayShowHomeEnabled(!isFromSettings)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(!isFromSettings)
        (activity as? HomeActivity)?.getBinding()?.toolbar?.setNavigationOnClickListener { v -> onBackClicked(v) }
    }

    companion object {
        /**
         * Creates the fragment with the flag stored in its arguments under paramKey, which
         * onCreate reads back.
         */
        @JvmStatic
        fun newInstance(param1: Boolean) =
            SelectLanguageFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(paramKey, param1)
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding together with the view so the retained fragment does not keep it;
        // the binding!! uses are valid only between onCreateView and this point.
        binding = null
    }
}
