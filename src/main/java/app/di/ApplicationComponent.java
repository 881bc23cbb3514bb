/*
 * Entry point whose single member injects dependencies into the App.
 */
package app.di;

import cz.garravik.app.App;

/**
 * The application's dependency graph as its users see it.
 */
public interface ApplicationComponent {
    void inject(App app);
}
