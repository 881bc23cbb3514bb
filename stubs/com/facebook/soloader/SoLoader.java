// Stand-in for SoLoader (loads the native libraries of Flipper, which cannot run here): nothing to load.
package com.facebook.soloader;

import android.content.Context;
import java.io.IOException;

public class SoLoader {
    /**
     * Loads nothing here, unlike SoLoader, which unpacks native libraries.
     */
    public static void init(Context context, boolean nativeExopackage) throws IOException {
    }
}
