/*
 * Builds a new PreferencesStorage on every get() call. The Context and MainPref type from their
 * providers go into the constructor, and the two event buses from the other providers are then set
 * on its fields before it is returned. Nothing is cached here, so each call asks all four
 * providers again and returns a separate storage object.
 */
package app.settings;

import android.content.Context;

import cz.garravik.app.preferences.main.MainPref;

import app.events.bus.UpdatedEventsBus;
import app.events.bus.UpdatedRootPlaceCategoryBus;

import javax.inject.Provider;

public final class SettingsStoreFactory implements Provider<PreferencesStorage> {

    public final Provider<Context> contextProvider;
    public final Provider<kotlin.reflect.KClass<? extends MainPref>> mainPrefTypeProvider;
    public final Provider<UpdatedRootPlaceCategoryBus> updatedRootPlaceCategoryBusProvider;
    public final Provider<UpdatedEventsBus> updatedEventsBusProvider;


    /**
     * Only stores the providers. None of them is called until get(), so their values are resolved
     * at that point rather than at construction.
     */
    public SettingsStoreFactory(Provider<Context> contextProvider,
                                Provider<kotlin.reflect.KClass<? extends MainPref>> mainPrefTypeProvider,
                                Provider<UpdatedRootPlaceCategoryBus> updatedRootPlaceCategoryBusProvider,
                                Provider<UpdatedEventsBus>  updatedEventsBusProvider) {
        this.contextProvider = contextProvider;
        this.mainPrefTypeProvider = mainPrefTypeProvider;
        this.updatedRootPlaceCategoryBusProvider = updatedRootPlaceCategoryBusProvider;
        this.updatedEventsBusProvider = updatedEventsBusProvider;
    }

    @Override
    public PreferencesStorage get() {
        Context context = contextProvider.get();
        kotlin.reflect.KClass<? extends MainPref> mainPrefType = this.mainPrefTypeProvider.get();
        PreferencesStorage preferencesStorage = new PreferencesStorage(context, mainPrefType);
        // The buses are injected into fields after construction
        preferencesStorage.updatedRootPlaceCategoryBus = updatedRootPlaceCategoryBusProvider.get();
        preferencesStorage.updatedEventsBus = updatedEventsBusProvider.get();
        return preferencesStorage;
    }
}
