/*
 * Declares a MainPref subtype that adds no members of its own.
 */
package cz.garravik.app.preferences.main

import androidx.annotation.Keep

@Keep
interface MainPrefTest : MainPref
