/*
 * Exposes AppModule's network plugin through a javax.inject Provider. The module holds a single
 * plugin field, so every get returns that same instance after a check that it is not null.
 */
package app.di;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkFlipperPluginProvider implements Provider<com.facebook.flipper.plugins.network.NetworkFlipperPlugin> {
    public final AppModule module;

    public NetworkFlipperPluginProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public com.facebook.flipper.plugins.network.NetworkFlipperPlugin get() {
        // Fails with NullPointerException if provideNetworkFlipperPlugin returns null; each call goes back to
        // the module.
        return Objects.requireNonNull(module.provideNetworkFlipperPlugin(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
