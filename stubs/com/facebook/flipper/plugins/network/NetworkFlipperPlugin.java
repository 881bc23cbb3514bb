// Stand-in for Flipper's network plugin (a desktop debugging tool with native code that cannot run
// here): the app only hands it to the interceptor below.
package com.facebook.flipper.plugins.network;

public class NetworkFlipperPlugin {
}
