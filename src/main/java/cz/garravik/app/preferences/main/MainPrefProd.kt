package cz.garravik.app.preferences.main

import androidx.annotation.Keep

// Implementation class: 'cz.garravik.app.preferences.main.MainPrefProd$$Impl'
@Keep
interface MainPrefProd : MainPref
