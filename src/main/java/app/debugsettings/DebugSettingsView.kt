/*
 * Lets the debug settings presenter push every switch state and open a fake-time picker seeded
 * with stored milliseconds.
 */
package app.debugsettings

interface DebugSettingsView {

    fun showSettings(
        specialQuestionnaire: Boolean,
        mainLog: Boolean,
        networkLog: Boolean,
        networkLogBody: Boolean,
        debugMode: Boolean,
        logNonFatals: Boolean,
        fakeTimeEnabled: Boolean
    )

    fun showFakeTimePicker(time: Long)
}
