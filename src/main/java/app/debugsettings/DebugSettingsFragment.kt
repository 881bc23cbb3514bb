/*
 * Shows a preference screen of debug switches and a fake-time entry, backed by a
 * DebugSettingsPresenter that is built by hand from the app component's providers. A switch change
 * writes straight into the presenter's settings storage, then triggers a side effect on the app or
 * a bus dispatch, and then calls presenter.bindSettings(). The fake-time entry opens a
 * date-and-time dialog, and its result is stored as epoch milliseconds in DateFormats.pragueZone.
 * The presenter must be attached after every preference field is assigned, and it is detached in
 * onDestroy.
 */
package app.debugsettings

import android.os.Build
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import app.config.DateFormats
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import cz.garravik.app.App
import cz.garravik.app.ui.debug_settings.DebugSettingsPresenter
import cz.upol.dod.R
import hirondelle.date4j.DateTime
import javax.inject.Inject

class DebugSettingsFragment : PreferenceFragmentCompat(), DebugSettingsView,
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {
    @Inject
    internal lateinit var presenter: DebugSettingsPresenter

    /**
     * These fields are filled in onCreatePreferences, and showSettings must not run before that or
     * lateinit access throws.
     */
    lateinit var specialQuestionnairePref: SwitchPreference
    lateinit var mainLogPref: SwitchPreference
    lateinit var networkLogPref: SwitchPreference
    lateinit var networkLogBodyPref: SwitchPreference
    lateinit var debugModePref: SwitchPreference
    lateinit var logNonFatalsPref: SwitchPreference
    lateinit var fakeTimeEnabledPref: SwitchPreference
    lateinit var fakeTimePref: Preference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val component = App.initComponent()
        // Rebuilds the presenter from fresh provider instances each time the preference screen is
        // created.
        presenter = DebugSettingsPresenter(
            component.preferencesSourceProvider.get(),
            component.updatedEventsBusProvider.get(),
            component.updatedPlacesBusProvider.get(),
            component.questionnaireUpdatedBusProvider.get(),
            component.appProvider.get()
        )
        addPreferencesFromResource(R.xml.debug_settings)

        // The !! throws if the key is missing from R.xml.debug_settings, so each key here must
        // match the XML.
        specialQuestionnairePref = findPreference<SwitchPreference>("special_questionnaire")!!
        specialQuestionnairePref.onPreferenceChangeListener = this

        mainLogPref = findPreference<SwitchPreference>("main_log")!!
        mainLogPref.onPreferenceChangeListener = this

        networkLogPref = findPreference<SwitchPreference>("network_log")!!
        networkLogPref.onPreferenceChangeListener = this

        networkLogBodyPref = findPreference<SwitchPreference>("network_log_body")!!
        networkLogBodyPref.onPreferenceChangeListener = this

        debugModePref = findPreference<SwitchPreference>("debug_mode")!!
        debugModePref.onPreferenceChangeListener = this

        logNonFatalsPref = findPreference<SwitchPreference>("log_non_fatals")!!
        logNonFatalsPref.onPreferenceChangeListener = this

        fakeTimeEnabledPref = findPreference<SwitchPreference>("fake_time_enabled")!!
        fakeTimeEnabledPref.onPreferenceChangeListener = this

        fakeTimePref = findPreference(KEY_FAKE_TIME)!!
        fakeTimePref.onPreferenceClickListener = this

        // Attaching comes after all lookups because bindSettings may lead to showSettings, which
        // touches every field.
        presenter.attachView(this)
        presenter.bindSettings()
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    override fun showSettings(
        specialQuestionnaire: Boolean,
        mainLog: Boolean,
        networkLog: Boolean,
        networkLogBody: Boolean,
        debugMode: Boolean,
        logNonFatals: Boolean,
        fakeTimeEnabled: Boolean
    ) {
        specialQuestionnairePref.isChecked = specialQuestionnaire
        mainLogPref.isChecked = mainLog
        networkLogPref.isChecked = networkLog
        networkLogBodyPref.isChecked = networkLogBody
        debugModePref.isChecked = debugMode
        logNonFatalsPref.isChecked = logNonFatals
        fakeTimeEnabledPref.isChecked = fakeTimeEnabled

        // The fake-time entry is clickable only while fake time is switched on.
        fakeTimePref.isEnabled = fakeTimeEnabled
    }

    /**
     * Every branch casts newVal to Boolean, because each registered listener is a
     * SwitchPreference.
     */
    override fun onPreferenceChange(preference: Preference?, newVal: Any?): Boolean {
        when (preference!!.key) {
            "special_questionnaire" -> {
                presenter.settingsStorage.isSpecialQuestionnaire = newVal as Boolean
                presenter.updatedQuestionnaireBus.dispatch()
            }

            "main_log" -> {
                presenter.settingsStorage.isDebugMainLogEnabled = newVal as Boolean
                presenter.app.resetLogTrees()
            }

            "network_log" -> {
                presenter.settingsStorage.isDebugNetworkLogEnabled = newVal as Boolean
                // Rebuilding the app component lets the network log settings take effect, since
                // they are read when the component is built.
                presenter.app.initComponent()
            }

            "network_log_body" -> {
                presenter.settingsStorage.isDebugNetworkLogBodyEnabled = newVal as Boolean
                presenter.app.initComponent()
            }

            "debug_mode" -> {
                presenter.settingsStorage.isDebugModeEnabled = newVal as Boolean
                presenter.app.setupFlipper()
            }

            "log_non_fatals" -> {
                presenter.settingsStorage.isDebugLogNonFatals = newVal as Boolean
                presenter.app.plantCrashlyticsTree()
            }

            "fake_time_enabled" -> {
                presenter.settingsStorage.isDebugFakeTimeEnabled = newVal as Boolean
            }
        }
        // Returning false stops the framework from applying or persisting newVal itself. The
        // visible switch state is therefore left to bindSettings, and storage stays the only
        // source of truth.
        presenter.bindSettings()
        return false
    }

    override fun onPreferenceClick(preference: Preference?): Boolean {
        when (preference!!.key) {
            KEY_FAKE_TIME -> {
                // Goes through the presenter's view reference and passes the stored fake time,
                // where -1 leaves the pickers at their defaults.
                presenter.view?.showFakeTimePicker(presenter.settingsStorage.debugFakeTime)
                return true
            }

            else -> return false
        }
    }

    override fun showFakeTimePicker(time: Long) {
        // The !! throws if the fragment is no longer attached to an activity when the entry is
        // clicked.
        val dialog = MaterialDialog(activity!!)
        dialog.title(R.string.debug_settings_fake_time)
        dialog.customView(R.layout.layout_custom_time_dialog, scrollable = false)
        dialog.positiveButton(R.string.ok) {
            val view = it.getCustomView()
            val hour: Int
            val min: Int
            // The hour and minute properties exist from API 23, and older devices use the
            // deprecated currentHour and currentMinute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hour = view.findViewById<TimePicker>(R.id.timePicker).hour
                min = view.findViewById<TimePicker>(R.id.timePicker).minute
            } else {
                hour = view.findViewById<TimePicker>(R.id.timePicker).currentHour
                min = view.findViewById<TimePicker>(R.id.timePicker).currentMinute
            }
            val date = view.findViewById<DatePicker>(R.id.datePicker)
            var day = date.dayOfMonth
            // DatePicker months are zero-based, which is why month + 1 is passed below.
            var month = date.month
            val year = date.year

            // Picking day 5, month index 2, 14:30 builds DateTime(year, 3, 5, 14, 30, 0, 0). That
            // time is then converted to epoch milliseconds in the Prague zone, whatever the device
            // zone is.
            presenter.settingsStorage.debugFakeTime = DateTime(
                year,
                month + 1,
                day,
                hour,
                min,
                0,
                0
            ).getMilliseconds(DateFormats.pragueZone)
            // Refreshes the settings, then notifies the places and events buses so that listeners
            // recompute against the new fake time.
            presenter.bindSettings()
            presenter.updatedPlacesBus.dispatch()
            presenter.updatedEventsBus.dispatch()
        }
        dialog.show()

        // The custom view is looked up after show() to configure the pickers shown to the user.
        val view = dialog.getCustomView()
        view.findViewById<TimePicker>(R.id.timePicker).setIs24HourView(true)

        // -1 marks an unset fake time, and in that case the pickers keep their own initial values.
        if (time != -1L) {
            // date4j exposes its fields as nullable Integer, hence the !! on each one below.
            val dt = DateTime.forInstant(time, DateFormats.pragueZone)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.findViewById<TimePicker>(R.id.timePicker).hour = dt.hour!!
                view.findViewById<TimePicker>(R.id.timePicker).minute = dt.minute!!
            } else {
                view.findViewById<TimePicker>(R.id.timePicker).currentHour = dt.hour
                view.findViewById<TimePicker>(R.id.timePicker).currentMinute = dt.minute
            }

            // The stored 1-based month is turned back into DatePicker's 0-based index, and no
            // change listener is installed.
            view.findViewById<DatePicker>(R.id.datePicker).init(
                dt.year!!, dt.month!! - 1, dt.day!!, null
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Shared by the preference lookup and the click handler, so both must use this same key.
         */
        private const val KEY_FAKE_TIME = "fake_time"

        fun newInstance() = DebugSettingsFragment()
    }
}
