/*
 * Stateless dialog callback that dismisses whichever dialog it is handed, used for alert buttons.
 */
package app.questionnaire

import android.content.DialogInterface

object DismissDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
