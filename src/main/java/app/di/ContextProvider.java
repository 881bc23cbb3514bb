/*
 * Supplies the Context by asking AppModule on each get() and throwing NullPointerException when it
 * returns null; AppComponent wraps it so the value is cached.
 */
package app.di;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

public final class ContextProvider implements Provider<Context> {
    public final AppModule module;

    public ContextProvider(AppModule module) {
        this.module = module;
    }


    @Override
    public Context get() {
        return Objects.requireNonNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
