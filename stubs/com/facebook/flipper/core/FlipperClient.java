// Stand-in for Flipper (see FlipperPlugin): the client holds its plugins; there is no desktop to connect to.
package com.facebook.flipper.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlipperClient {
    private final Map<String, FlipperPlugin> plugins = new LinkedHashMap<>();
    private boolean started;

    public synchronized void addPlugin(FlipperPlugin plugin) {
        plugins.put(plugin.getId(), plugin);
    }

    public synchronized <T extends FlipperPlugin> T getPlugin(String id) {
        @SuppressWarnings("unchecked") T plugin = (T) plugins.get(id);
        return plugin;
    }

    public synchronized void start() {
        // Only sets a flag here; Flipper's client starts connecting to the desktop app.
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
