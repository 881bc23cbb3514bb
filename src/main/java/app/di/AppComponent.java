/*
 * Builds the app's dependency graph: the constructor turns seven modules into providers, most of
 * them wrapped so each value is made on first get() and then shared. The inject methods and
 * createDependencies pull values from those providers into the App, the screens and the data
 * update manager. Nothing is created while the graph is built. Calling get() resolves inputs on
 * demand, so the first database request also resolves the App and the preferences source it needs.
 * The Builder is the only way to construct the component, and it requires an AppModule.
 */
package app.di;

import android.content.Context;

import app.events.bus.BusModule;
import app.events.bus.CloseActivityBus;
import app.events.bus.QuestionnaireUpdatedBus;
import app.events.bus.UpdatedDataBus;
import app.events.bus.UpdatedEventsBus;
import app.events.bus.UpdatedPlacesBus;
import app.events.bus.UpdatedRootPlaceCategoryBus;
import app.database.di.DatabaseModule;
import app.managers.registerclient.RegisterClientManager;
import cz.garravik.app.managers.user.UserManager;
import app.update.UpdateDataManager;
import app.network.ApiClient;
import app.network.NetworkModule;
import app.network.endpoint.ServerConfig;
import app.preferences.MainPrefModule;
import app.network.NetworkServiceModule;
import app.questionnaire.network.QuestionnaireNetworkService;
import app.questionnaire.network.QuestionnaireNetworkServiceImpl;
import app.registerclient.RegisterClientApi;
import app.registerclient.RegisterClientService;
import app.export.DataExportApi;
import app.export.DataExportService;
import app.storage.StorageModule;
import app.dao.eventtag.EventTagDao;
import app.config.db.ConfigSource;
import app.storage.texts.TextSource;
import app.event.db.EventCategoriesSource;
import app.dao.organization.OrganizationDao;
import app.storage.articlecategory.ArticleCategorySource;
import app.place.category.dao.PlaceCategoriesStorage;
import app.data.question.QuestionSetSource;
import app.data.question.QuestionSetTypeSource;
import app.places.dao.PlacesStorage;
import app.event.dao.ScheduleDao;
import app.settings.PreferencesSource;
import app.settings.PreferencesStorage;
import app.settings.SettingsStoreFactory;
import app.map.check.PlacesMapFragment;
import app.map.check.view.PlacesMapCheckFragment;
import cz.garravik.app.ui.map.PlacesMapPresenter;
import cz.garravik.app.ui.map.check.PlacesMapCheckPresenter;
import app.category.dao.EventCategoryJoinDao;
import app.dao.eventtagjoin.EventTagJoinDao;
import app.articles.dao.ArticleSource;

import cz.garravik.app.App;
import cz.garravik.app.ui.event_detail.EventDetailActivity;
import cz.garravik.app.ui.event_detail.EventDetailPresenter;
import cz.garravik.app.ui.place_detail.PlaceDetailActivity;
import cz.garravik.app.ui.place_detail.PlaceDetailPresenter;
import app.ui.info_texts.view.InfoFragment;
import cz.garravik.app.ui.info_texts.InfoPresenter;
import cz.garravik.app.database.GarravikDatabase;
import cz.garravik.app.preferences.main.MainPref;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Each public field holds the provider for one dependency and is assigned in the constructor. A
 * wrapped provider returns the same instance on every get(). The five unwrapped ones (preferences
 * storage, API client, export API, register-client API, questionnaire impl) run their factory each
 * time.
 */
public final class AppComponent implements ApplicationComponent {
    public Provider<GarravikDatabase> databaseProvider;
    public Provider<PreferencesSource> preferencesSourceProvider;
    public Provider<PreferencesStorage> preferencesStorageProvider;

    public Provider<Context> contextProvider;
    public Provider<kotlin.reflect.KClass<? extends MainPref>> mainPrefClassProvider;

    public Provider<ServerConfig> serverConfigProvider;
    public Provider<com.facebook.flipper.plugins.network.NetworkFlipperPlugin> networkFlipperPluginProvider;
    public Provider<ApiClient> apiClientProvider;
    public Provider<DataExportApi> dataExportApiProvider;
    public Provider<DataExportService> dataExportServiceProvider;
    public Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> crashlyticsProvider;
    public Provider<App> appProvider;

    /**
     * All four buses are wrapped, so every holder shares one bus object; for example,
     * EventDetailPresenter and PlaceDetailPresenter receive the same CloseActivityBus.
     */
    public Provider<UpdatedRootPlaceCategoryBus> updatedRootPlaceCategoryBusProvider;
    public Provider<UpdatedEventsBus> updatedEventsBusProvider;
    public Provider<UpdatedDataBus> updatedDataBusProvider;
    public Provider<CloseActivityBus> closeActivityBusProvider;

    /**
     * The DAO and source providers in this group are wrapped and built from the single database
     * instance, so they all work on the same GarravikDatabase.
     */
    public Provider<ScheduleDao> scheduleDaoProvider;
    public Provider<PlacesStorage> placesStorageProvider;
    public Provider<PlaceCategoriesStorage> placeCategoriesStorageProvider;
    public Provider<EventCategoriesSource> eventCategoriesSourceProvider;
    public Provider<ConfigSource> configSourceProvider;
    public Provider<EventCategoryJoinDao> eventCategoryJoinDaoProvider;
    public Provider<QuestionSetTypeSource> questionSetTypeSourceProvider;
    public Provider<QuestionSetSource> questionSetSourceProvider;
    public Provider<ArticleCategorySource> articleCategorySourceProvider;
    public Provider<ArticleSource> articleSourceProvider;
    public Provider<TextSource> textSourceProvider;
    public Provider<RegisterClientApi> registerClientApiProvider;
    public Provider<RegisterClientService> registerClientServiceProvider;
    public Provider<RegisterClientManager> registerClientManagerProvider;
    public Provider<UserManager> userManagerProvider;
    public Provider<EventTagDao> eventTagDaoProvider;
    public Provider<OrganizationDao> organizationDaoProvider;
    public Provider<EventTagJoinDao> eventTagJoinDaoProvider;

    public Provider<UpdatedPlacesBus> updatedPlacesBusProvider;
    public Provider<QuestionnaireUpdatedBus> questionnaireUpdatedBusProvider;
    public Provider<QuestionnaireNetworkServiceImpl> questionnaireNetworkServiceImplProvider;
    public Provider<QuestionnaireNetworkService> questionnaireNetworkServiceProvider;

    /**
     * Only assigns providers and calls no get(), so no module method runs here. Lambdas read
     * fields like databaseProvider when get() runs. The SettingsStoreFactory constructor and the
     * local factories, however, capture provider references now, which is why their inputs must
     * already be assigned.
     */
    private AppComponent(AppModule appModule,
                         DatabaseModule databaseModule,
                         NetworkModule networkModule,
                         NetworkServiceModule networkServiceModule,
                         BusModule busModule,
                         MainPrefModule mainPrefModule,
                         StorageModule storageModule) {
        // ContextProvider asks AppModule on each call; the wrapper keeps the first returned value,
        // so later gets reuse it.
        this.contextProvider = doubleCheck(new ContextProvider(appModule));
        // The method reference binds mainPrefModule now but calls provideMainPref only on the
        // first get().
        this.mainPrefClassProvider = doubleCheck(mainPrefModule::provideMainPref);

        this.updatedRootPlaceCategoryBusProvider = doubleCheck(busModule::provideUpdatedRootPlaceCategoryBus);
        this.updatedEventsBusProvider = doubleCheck(busModule::provideUpdatedEventsBus);
        // Not wrapped, so preferencesStorageProvider gives whatever the factory gives on each get();
        // preferencesSourceProvider adds the single-instance wrapper on top of the same factory.
        SettingsStoreFactory settingsStoreFactory = new SettingsStoreFactory(contextProvider, mainPrefClassProvider, updatedRootPlaceCategoryBusProvider, updatedEventsBusProvider);
        this.preferencesStorageProvider = settingsStoreFactory;
        // Because of the wrapper, providePreferencesSource runs once, with one store obtained from
        // the factory at that moment.
        this.preferencesSourceProvider = doubleCheck(() -> storageModule.providePreferencesSource(settingsStoreFactory.get()));

        // ApiClientFactory reads serverConfigProvider, preferencesSourceProvider and networkFlipperPluginProvider, so all three
        // come before it.
        this.serverConfigProvider = doubleCheck(networkModule::provideServerConfig);
        this.networkFlipperPluginProvider = doubleCheck(new NetworkFlipperPluginProvider((appModule)));
        // Each get() builds a new ApiClient, but its three arguments come from wrapped providers,
        // so every client shares one ServerConfig, preferences source and network plugin.
        Provider<ApiClient> apiClientFactory = () -> new ApiClient(serverConfigProvider.get(), preferencesSourceProvider.get(), networkFlipperPluginProvider.get());
        // The ApiClient provider is not wrapped, and this one factory feeds DataExportApi,
        // RegisterClientApi and the questionnaire service below; any reuse of a single client
        // depends on the factory.
        this.apiClientProvider = apiClientFactory;
        Provider<DataExportApi> dataExportApiFactory = () -> new DataExportApi(apiClientFactory.get());
        this.dataExportApiProvider = dataExportApiFactory;
        // This provider is wrapped, so the export API factory runs once here, and the single
        // DataExportService is built from one DataExportApi and thus one ApiClient.
        this.dataExportServiceProvider = doubleCheck(() -> networkServiceModule.provideUpdateDataNetworkService(dataExportApiFactory.get()));
        this.crashlyticsProvider = doubleCheck(new CrashlyticsProvider((appModule)));
        // AppProvider throws if AppModule returns null, so a null App is never cached.
        this.appProvider = doubleCheck(new AppProvider(appModule));

        // The database needs appProvider and preferencesSourceProvider, so it comes after both; every
        // storage factory below reads databaseProvider.
        this.databaseProvider = doubleCheck(() -> databaseModule.provideDatabase(appProvider.get(), preferencesSourceProvider.get()));
        this.scheduleDaoProvider = doubleCheck(() -> storageModule.provideScheduleDao(databaseProvider.get()));
        this.placesStorageProvider = doubleCheck(() -> storageModule.providePlacesStorage(databaseProvider.get()));
        this.placeCategoriesStorageProvider = doubleCheck(() -> storageModule.providePlaceCategoriesStorage(databaseProvider.get()));
        this.eventCategoriesSourceProvider = doubleCheck(() -> storageModule.provideEventCategoriesSource(databaseProvider.get()));
        this.configSourceProvider = doubleCheck(() -> storageModule.provideConfigSource(databaseProvider.get()));

        this.closeActivityBusProvider = doubleCheck(busModule::provideCloseActivityBus);
        this.updatedDataBusProvider = doubleCheck(busModule::provideUpdatedDataBus);

        this.eventCategoryJoinDaoProvider = doubleCheck(() -> storageModule.provideEventCategoryJoinDao(databaseProvider.get()));
        this.questionSetTypeSourceProvider = doubleCheck(() -> storageModule.provideQuestionSetTypeSource(databaseProvider.get()));
        this.questionSetSourceProvider = doubleCheck(() -> storageModule.provideQuestionSetSource(databaseProvider.get()));
        this.articleCategorySourceProvider = doubleCheck(() -> storageModule.provideArticleCategorySource(databaseProvider.get()));
        this.articleSourceProvider = doubleCheck(() -> storageModule.provideArticleSource(databaseProvider.get()));
        this.textSourceProvider = doubleCheck(() -> storageModule.provideTextSource(databaseProvider.get()));

        // registerClientManagerProvider needs both userManagerProvider and registerClientServiceProvider, so they are set before it.
        this.userManagerProvider = doubleCheck(() -> new UserManager(preferencesSourceProvider.get()));
        Provider<RegisterClientApi> registerClientApiFactory = () -> new RegisterClientApi(apiClientProvider.get());
        this.registerClientApiProvider = registerClientApiFactory;
        // Like the export service, this runs its factory once; the ApiClient inside it is a
        // different object from the one behind the export service, because each factory call
        // builds a new client.
        this.registerClientServiceProvider = doubleCheck(() -> networkServiceModule.provideRegisterClientNetworkService(registerClientApiFactory.get()));
        // The first get() walks the chain UserManager, preferences source, RegisterClientService,
        // RegisterClientApi, and finally a new ApiClient.
        this.registerClientManagerProvider = doubleCheck(() -> new RegisterClientManager(userManagerProvider.get(), registerClientServiceProvider.get()));
        this.eventTagDaoProvider = doubleCheck(() -> storageModule.provideEventTagDao(databaseProvider.get()));
        this.organizationDaoProvider = doubleCheck(() -> storageModule.provideOrganizationDao(databaseProvider.get()));
        this.eventTagJoinDaoProvider = doubleCheck(() -> storageModule.provideEventTagJoinDao(databaseProvider.get()));

        this.updatedPlacesBusProvider = doubleCheck(busModule::provideUpdatedPlacesBus);
        this.questionnaireUpdatedBusProvider = doubleCheck(busModule::provideQuestionnaireUpdatedBus);
        // Reads apiClientProvider, which must already be assigned.
        Provider<QuestionnaireNetworkServiceImpl> questionnaireNetworkServiceImplFactory = () -> new QuestionnaireNetworkServiceImpl(apiClientProvider.get());
        this.questionnaireNetworkServiceImplProvider = questionnaireNetworkServiceImplFactory;
        // The service is built once from one impl; calling questionnaireNetworkServiceImplProvider
        // directly yields a new impl each time, distinct from the one inside the service.
        this.questionnaireNetworkServiceProvider = doubleCheck(() -> networkServiceModule.provideQuestionnaireNetworkService(questionnaireNetworkServiceImplFactory.get()));
    }

    /**
     * Returns a fresh Builder with every module unset.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fills the App's injected fields from the graph.
     */
    @Override
    public void inject(App app) {
        // Each field receives a shared instance. settingsStorage is the same PreferencesSource the
        // database and ApiClients see, and this call creates any of the four values not yet made.
        app.settingsStorage = preferencesSourceProvider.get();
        app.dataExportService = dataExportServiceProvider.get();
        app.crashlytics = crashlyticsProvider.get();
        app.networkFlipperPlugin = networkFlipperPluginProvider.get();
    }

    /**
     * Gives the event detail screen its presenter from the graph.
     */
    public void inject(EventDetailActivity activity) {
        // A new presenter is built on every inject, but all seven arguments are shared instances;
        // if the database does not exist yet, scheduleDaoProvider creates it here.
        activity.presenter = new EventDetailPresenter(scheduleDaoProvider.get(), configSourceProvider.get(), placesStorageProvider.get(),
                eventCategoriesSourceProvider.get(), updatedRootPlaceCategoryBusProvider.get(), preferencesSourceProvider.get(), closeActivityBusProvider.get());
    }

    /**
     * Gives the place detail screen its presenter from the graph.
     */
    public void inject(PlaceDetailActivity activity) {
        // Receives the same CloseActivityBus, places storage and preferences source as the event
        // detail presenter.
        activity.presenter = new PlaceDetailPresenter(closeActivityBusProvider.get(), placesStorageProvider.get(), updatedRootPlaceCategoryBusProvider.get(),
                preferencesSourceProvider.get(), placeCategoriesStorageProvider.get());
    }

    /**
     * Gives the info texts tab its presenter from the graph.
     */
    public void inject(InfoFragment fragment) {
        // The App comes from appProvider, so it is the same cached object the database was built
        // with.
        fragment.presenter = new InfoPresenter(updatedDataBusProvider.get(), textSourceProvider.get(), appProvider.get());
    }

    // Wraps a provider so that it creates its value only once, unless it is wrapped already.
    private static <T> Provider<T> doubleCheck(Provider<T> provider) {
        // DoubleCheck uses double-checked locking, so two threads calling get() at once still
        // obtain one value.
        return DoubleCheck.provider(provider);
    }

    /**
     * Builds a new UpdateDataManager on every call from twenty shared dependencies. Any not yet
     * created are made here, including the database, every listed storage and the register-client
     * chain down to a new ApiClient.
     */
    public final UpdateDataManager createDependencies() {
        return new UpdateDataManager(preferencesSourceProvider.get(),
                                    dataExportServiceProvider.get(),
                                    updatedDataBusProvider.get(),
                                    databaseProvider.get(),
                                    scheduleDaoProvider.get(),
                                    placesStorageProvider.get(),
                                    placeCategoriesStorageProvider.get(),
                                    eventCategoriesSourceProvider.get(),
                                    eventCategoryJoinDaoProvider.get(),
                                    configSourceProvider.get(),
                                    questionSetTypeSourceProvider.get(),
                                    questionSetSourceProvider.get(),
                                    articleCategorySourceProvider.get(),
                                    articleSourceProvider.get(),
                                    textSourceProvider.get(),
                                    registerClientManagerProvider.get(),
                                    userManagerProvider.get(),
                                    eventTagDaoProvider.get(),
                                    organizationDaoProvider.get(),
                                    eventTagJoinDaoProvider.get());
    }

    /**
     * Gives the map tab and its map their presenters from the graph.
     */
    public void inject(PlacesMapCheckFragment fragment) {
        // This presenter needs only the preferences source.
        fragment.presenter = new PlacesMapCheckPresenter(preferencesSourceProvider.get());
    }

    public void inject(PlacesMapFragment fragment) {
        // Gets seven shared instances, including both buses for root category and data updates and
        // the App.
        fragment.presenter = new PlacesMapPresenter(placesStorageProvider.get(), placeCategoriesStorageProvider.get(), updatedRootPlaceCategoryBusProvider.get(),
                scheduleDaoProvider.get(), preferencesSourceProvider.get(), updatedDataBusProvider.get(), appProvider.get());
    }

    /**
     * Collects modules before build(); any module left null is replaced by a default instance.
     */
    public final static class Builder {
        /**
         * Public fields, so modules other than AppModule can be given by assigning them directly
         * before build().
         */
        public AppModule appModule;
        public DatabaseModule databaseModule;
        public NetworkModule networkModule;
        public NetworkServiceModule networkServiceModule;
        public BusModule busModule;
        public MainPrefModule mainPrefModule;
        public StorageModule storageModule;

        /**
         * Private, so builder() is the only way to obtain one.
         */
        private Builder() {
            //intentionally left blank
        }

        /**
         * Returns the same builder for chaining; a second call replaces the first module.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        /**
         * Modules that were not given are created with their defaults; the AppModule is required.
         */
        public AppComponent build() {
            // Checked first, so no default modules are created when the AppModule is missing.
            if (appModule == null) throw new IllegalStateException("AppModule must be set");
            // Given modules are used as they are; each null one becomes a new default instance.
            return new AppComponent(appModule,
                    databaseModule != null ? databaseModule : new DatabaseModule(),
                    networkModule != null ? networkModule : new NetworkModule(),
                    networkServiceModule != null ? networkServiceModule : new NetworkServiceModule(),
                    busModule != null ? busModule : new BusModule(),
                    mainPrefModule != null ? mainPrefModule : new MainPrefModule(),
                    storageModule != null ? storageModule : new StorageModule());
        }
    }
}
