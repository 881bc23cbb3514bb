/*
 * Wraps the module's Crashlytics factory method as a javax.inject Provider. Injection sites
 * receive whatever provideCrashlytics returns, after a check that it is not null.
 */
package app.di;

import java.util.Objects;

import javax.inject.Provider;

public final class CrashlyticsProvider implements Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> {

    public final AppModule module;

    public CrashlyticsProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public com.google.firebase.crashlytics.FirebaseCrashlytics get() {
        // A null from provideCrashlytics fails here; nothing is cached, and each call asks the module.
        return Objects.requireNonNull(module.provideCrashlytics(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
