package app.di;

import java.util.Objects;

import javax.inject.Provider;

public final class ServiceProvider implements Provider<e.f.a.c.c.e_2> {
    public final AppModule module;

    public ServiceProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public e.f.a.c.c.e_2 get() {
        // Fails with NullPointerException if provideService returns null; each call goes back to
        // the module.
        return Objects.requireNonNull(module.provideService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
