// Stand-in for esperandro's API: the only served version (2.2.0) lacks the members the app's
// preference classes call (clearAll, clearPreferences, getValue/setValue, UnknownKeyException).
// getPreferences loads the implementation `<Interface>$$Impl` by its name, as esperandro does.
package de.devland.esperandro;

import android.content.Context;

public class Esperandro {
    @SuppressWarnings("unchecked")
    public static <T> T getPreferences(Class<T> preferenceClass, Context context) {
        String implName = preferenceClass.getName() + "$$Impl";
        try {
            return (T) Class.forName(implName).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not create preferences " + implName, e);
        }
    }
}
