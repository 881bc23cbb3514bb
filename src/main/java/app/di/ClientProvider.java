package app.di;

import java.util.Objects;

import javax.inject.Provider;

public final class ClientProvider implements Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> {

    public final AppModule module;

    public ClientProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public com.google.firebase.crashlytics.FirebaseCrashlytics get() {
        // A null from provideClient fails here; nothing is cached, and each call asks the module.
        return Objects.requireNonNull(module.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
