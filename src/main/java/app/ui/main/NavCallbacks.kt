package app.ui.main

import android.view.View

import java.util.Objects

import app.config.ServerConfig

class NavCallbacks : s.a.a.d.a {
    /**
     * Only references ServerConfig; the other two callbacks are no-ops.
     */
    override fun b() {
        Objects.requireNonNull(ServerConfig)
    }

    override fun a(dialog: s.a.a.d, view: View) {
        // no-op
    }

    override fun c() {
        // no-op
    }
}
