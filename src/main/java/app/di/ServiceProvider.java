package app.di;

import java.util.Objects;

import javax.inject.Provider;

public final class ServiceProvider implements Provider<com.facebook.flipper.plugins.network.NetworkFlipperPlugin> {
    public final AppModule module;

    public ServiceProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public com.facebook.flipper.plugins.network.NetworkFlipperPlugin get() {
        // Fails with NullPointerException if provideService returns null; each call goes back to
        // the module.
        return Objects.requireNonNull(module.provideService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
