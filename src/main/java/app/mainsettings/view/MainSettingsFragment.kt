/*
 * Shows the main settings screen from the main_settings preference XML and acts as the
 * MainSettingsView for MainSettingsPresenter. onCreatePreferences builds the presenter from App's
 * component, finds each preference by a companion key, registers this fragment as change and click
 * listener, then attaches to the presenter and subscribes to its data bus. Switch changes are
 * written to the presenter's settingsStorage on an IO coroutine, and preferences are then
 * refreshed through the presenter. Clicks open other activities or start a manual data update, and
 * long clicks on any row are counted toward opening the debug settings.
 */
package app.mainsettings.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import app.config.DateFormats
import app.config.ServerConfig
import app.result.Failure
import app.result.NetworkFailure
import app.result.UnknownHostFailure
import cz.garravik.app.App
import cz.garravik.app.ui.about.AboutActivity
import cz.garravik.app.ui.changelog.ChangelogActivity
import cz.garravik.app.ui.debug_settings.DebugSettingsActivity
import cz.garravik.app.ui.main_settings.MainSettingsPresenter
import cz.garravik.app.ui.root_place_type_selector.RootPlaceCategoryActivity
import cz.garravik.app.utils.openActivity
import cz.garravik.app.utils.openUrl
import cz.garravik.app.utils.showMessage
import cz.upol.dod.R
import hirondelle.date4j.DateTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainSettingsFragment : PreferenceFragmentCompat(), MainSettingsView, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, View.OnLongClickListener {
	@Inject lateinit var presenter: MainSettingsPresenter

	lateinit var showNotificationPref: SwitchPreference
	lateinit var vibratePref: SwitchPreference
	lateinit var manualUpdatePref: Preference
	lateinit var aboutPref: Preference
	var changelogPref: Preference? = null

	lateinit var pastEventsPref: SwitchPreference
	lateinit var privacyPolicyPref: Preference

	lateinit var rootPlaceTypePref: Preference

	/**
	 * Counts long clicks for the life of the fragment and is never reset, so every long click from
	 * the third onward opens the debug settings.
	 */
	var longClickCount = 0

	@SuppressLint("RestrictedApi")
	override fun onCreateAdapter(preferenceScreen: PreferenceScreen?): RecyclerView.Adapter<*> {
		// Wraps the default adapter so that every bound row, whatever its preference, reports long
		// clicks to onLongClick.
		return object : PreferenceGroupAdapter(preferenceScreen) {
			override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
				super.onBindViewHolder(holder, position)
				holder.itemView.setOnLongClickListener(this@MainSettingsFragment)
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// 666 matches the request code passed in openRootPlaceTypeSelector; the root place type is
		// reloaded only when the selector returns RESULT_OK.
		if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
			presenter.loadRootPlaceType()
		}
	}

	override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
		val component = App.initComponent()
		// The presenter is built by hand from the component's providers, replacing the injected
		// field; it must exist before attachView and the listener setup below.
		presenter = MainSettingsPresenter(
			component.placeCategoriesStorageProvider.get(),
			component.preferencesSourceProvider.get(),
			component.createDependencies(),
			component.updatedEventsBusProvider.get(),
			component.updatedDataBusProvider.get()
		)

		addPreferencesFromResource(R.xml.main_settings)

		// The `!!` lookups throw if main_settings lacks the key; only the changelog entry may be
		// absent, so it stays nullable and gets its listener through `?.`.
		showNotificationPref = findPreference<SwitchPreference>(showNotificationKey)!!
		showNotificationPref.onPreferenceChangeListener = this
		vibratePref = findPreference<SwitchPreference>(vibrateKey)!!
		vibratePref.onPreferenceChangeListener = this

		manualUpdatePref = findPreference(manualUpdateKey)!!
		manualUpdatePref.onPreferenceClickListener = this

		aboutPref = findPreference(aboutKey)!!
		aboutPref.onPreferenceClickListener = this

		changelogPref = findPreference(changelogKey)
		changelogPref?.onPreferenceClickListener = this

		privacyPolicyPref = findPreference(privacyPolicyKey)!!
		privacyPolicyPref.onPreferenceClickListener = this

		pastEventsPref = findPreference<SwitchPreference>(showPastEventsKey)!!
		pastEventsPref.onPreferenceChangeListener = this

		rootPlaceTypePref = findPreference(changeRootPlaceTypeKey)!!
		rootPlaceTypePref.onPreferenceClickListener = this

		presenter.attachView(this)
		// Refreshes the shown preferences whenever the data bus fires, and once more right away so
		// the screen starts with stored values.
		presenter.subscribeToBus(presenter.updatedDataBus, false) {
			presenter.refreshPreferences()
		}
		presenter.refreshPreferences()
	}


	override fun onStart() {
		super.onStart()
		// Runs on every start, so the summary is reloaded after returning from the selector as
		// well as on first display.
		presenter.loadRootPlaceType()
	}

	override fun onDestroy() {
		presenter.detach()
		super.onDestroy()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onLongClick(v: View): Boolean {
		if (Timber.treeCount() > 0) Timber.d("onLongClick()")
		// The third long click opens the debug settings.
		longClickCount++
		if (longClickCount >= 3) {
			requireActivity().openActivity(DebugSettingsActivity::class)
		}
		return true
	}

	override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
		val key = preference!!.key
		// Storage writes run on Dispatchers.IO; a newValue that is not a Boolean throws a
		// ClassCastException inside this coroutine.
		presenter.launch(Dispatchers.IO) {
			val settings = presenter.settingsStorage
			when (key) {
				showNotificationKey -> settings.updateShowNotification = newValue as Boolean
				vibrateKey -> settings.updateVibrate = newValue as Boolean
				showPastEventsKey -> {
					settings.showPastEvents = newValue as Boolean
					// Dispatching on the events bus lets subscribers react to the changed
					// past-events filter.
					presenter.updatedEventsBus.dispatch()
				}
			}
			presenter.refreshPreferences()
		}
		// Returning false tells the preference library not to apply newValue itself, so the stored
		// value is changed only by the coroutine above.
		return false
	}

	override fun onPreferenceClick(preference: Preference?): Boolean {
		val key = preference!!.key

		when (key) {
			// Actions go through presenter.view, so they become no-ops once the view is no longer
			// attached to the presenter.
			aboutKey -> presenter.view?.openAbout()
			manualUpdateKey -> {
				presenter.launch(Dispatchers.IO) {
					val result = presenter.updateDataManager.updateDataFromApiSuspend()
					// The update runs on IO and results are shown on Main; network and
					// unknown-host failures are matched first and show the message without a
					// throwable, other failures pass theirs, and any other result shows nothing.
					withContext(Dispatchers.Main) {
						when (result) {
							is NetworkFailure, is UnknownHostFailure -> presenter.view?.showError(null)
							is Failure -> presenter.view?.showError(result.throwable)
						}
					}
				}
			}
			changelogKey -> presenter.view?.openChangelog()
			changeRootPlaceTypeKey -> presenter.view?.openRootPlaceTypeSelector()
			privacyPolicyKey -> presenter.view?.openPrivacyPolicy()
			else -> return false
		}
		// True marks the click as handled; unknown keys return false above so the library's
		// default handling still runs.
		return true
	}


	override fun openRootPlaceTypeSelector() {
		val intent = Intent(requireActivity(), RootPlaceCategoryActivity::class.java)
		// With CLEAR_TOP, an existing selector in the task is brought forward and the activities
		// above it are closed instead of a second copy being stacked.
		intent.addFlags(
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		)
		startActivityForResult(intent, 666)
	}


	override fun showRootPlaceType(rootPlaceTypeTitle: String) {
		rootPlaceTypePref.summary = rootPlaceTypeTitle
	}

	override fun openAbout() {
		requireActivity().openActivity(AboutActivity::class)
	}

	override fun showLastPublishedAt(lastPublishedAt: DateTime) {
		try {
			this.manualUpdatePref.summary = getString(R.string.settings_manual_update_summary, lastPublishedAt.format(DateFormats.dateTimeFormat))
		} catch (e: Throwable) {
			if (Timber.treeCount() > 0) Timber.e(e, "Error loading last published time")
		}
	}

	override fun showError(throwable: Throwable?) {
		// The throwable is not used, so every failure shows the same load_error message.
		view!!.showMessage(R.string.load_error)
	}

	override fun showPreferences(showNotificationValue: Boolean, vibrateValue: Boolean, showPastEventsValue: Boolean) {
		showNotificationPref.isChecked = showNotificationValue
		vibratePref.isChecked = vibrateValue
		pastEventsPref.isChecked = showPastEventsValue
	}

	override fun openPrivacyPolicy() {
		val url = ServerConfig.privacyUrl
		// A blank privacyUrl makes the click do nothing; otherwise the page opens tinted with the
		// toolbar background colour.
		if (!url.isBlank()) {
			requireActivity().openUrl(url, ContextCompat.getColor(requireActivity(), R.color.toolbar_background))
		}
	}

	override fun openChangelog() {
		requireActivity().openActivity(ChangelogActivity::class)
	}

	companion object {
		/**
		 * These keys must match the keys declared in R.xml.main_settings, since every lookup and
		 * when-branch compares against them.
		 */
		const val showNotificationKey = "show_notification"
		const val vibrateKey = "vibrate"
		const val manualUpdateKey = "manual_update"
		const val aboutKey = "about"
		const val changelogKey = "changelog"
		const val showPastEventsKey = "show_past_events"
		const val changeRootPlaceTypeKey = "change_root_place_type"
		const val privacyPolicyKey = "privacy_policy"
	}
}
