/*
 * Supplies the App by asking AppModule on each get(), throwing NullPointerException with a fixed
 * message when the module returns null.
 */
package app.di;

import cz.garravik.app.App;

import java.util.Objects;

import javax.inject.Provider;

public final class AppProvider implements Provider<App> {
    public final AppModule module;

    public AppProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public App get() {
        return Objects.requireNonNull(module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
