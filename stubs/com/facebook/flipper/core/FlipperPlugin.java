// Stand-in for Flipper (a desktop debugging tool with native code): a plugin of the client.
package com.facebook.flipper.core;

/**
 * Only getId here; Flipper's plugins also receive onConnect and onDisconnect.
 */
public interface FlipperPlugin {
    String getId();
}
