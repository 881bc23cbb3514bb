// Stand-in for Flipper's network plugin (a desktop debugging tool with native code that cannot run
// here): the app adds it to the Flipper client and hands it to the interceptor below.
package com.facebook.flipper.plugins.network;

import com.facebook.flipper.core.FlipperPlugin;

public class NetworkFlipperPlugin implements FlipperPlugin {
    @Override
    public String getId() {
        return "Network";
    }
}
