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
import app.dao.alarm.AlarmDao;
import app.config.db.ConfigSource;
import app.storage.categories.CategorySource;
import app.event.db.EventCategoriesSource;
import app.dao.note.NoteDao;
import app.storage.place.PlaceSource;
import app.place.category.dao.PlaceCategoriesStorage;
import app.data.question.PageSource;
import app.data.question.EventSource;
import app.places.dao.PlacesStorage;
import app.event.dao.ScheduleDao;
import app.settings.PreferencesSource;
import app.settings.PreferencesStorage;
import app.settings.SettingsStoreFactory;
import app.map.check.PlacesMapFragment;
import app.map.check.view.PlacesMapCheckFragment;
import cz.garravik.app.ui.map.PlacesMapPresenter;
import cz.garravik.app.ui.map.check.PlacesMapCheckPresenter;
import app.category.dao.EventCategoryDao2;
import app.dao.timeline.TimelineDao;
import app.articles.dao.TimeslotSource;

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
 * Hand-wired graph: every provider is set up once in the constructor, in dependency order, and
 * read by createDependencies.
 */
public final class AppComponent implements ApplicationComponent {
    public Provider<GarravikDatabase> databaseProvider;
    public Provider<PreferencesSource> sessionProvider;
    public Provider<PreferencesStorage> cacheProvider;

    public Provider<Context> contextProvider;
    public Provider<kotlin.reflect.KClass<? extends MainPref>> preferencesProvider;

    public Provider<ServerConfig> syncProvider;
    public Provider<com.facebook.flipper.plugins.network.NetworkFlipperPlugin> clientProvider;
    public Provider<ApiClient> alarmProvider;
    public Provider<DataExportApi> notificationProvider;
    public Provider<DataExportService> eventProvider;
    public Provider<com.google.firebase.crashlytics.FirebaseCrashlytics> locationProvider;
    public Provider<App> appProvider;

    public Provider<UpdatedRootPlaceCategoryBus> configProvider;
    public Provider<UpdatedEventsBus> repositoryProvider;
    public Provider<UpdatedDataBus> groupProvider;
    public Provider<CloseActivityBus> tagProvider;

    public Provider<ScheduleDao> userProvider;
    public Provider<PlacesStorage> placesProvider;
    public Provider<PlaceCategoriesStorage> placeCategoriesProvider;
    public Provider<EventCategoriesSource> festivalProvider;
    public Provider<ConfigSource> artistProvider;
    public Provider<EventCategoryDao2> stageProvider;
    public Provider<EventSource> programProvider;
    public Provider<PageSource> favoriteProvider;
    public Provider<PlaceSource> ratingProvider;
    public Provider<TimeslotSource> commentProvider;
    public Provider<CategorySource> scheduleProvider;
    public Provider<RegisterClientApi> mapProvider;
    public Provider<RegisterClientService> placeProvider;
    public Provider<RegisterClientManager> ticketProvider;
    public Provider<UserManager> imageProvider;
    public Provider<AlarmDao> venueProvider;
    public Provider<NoteDao> newsProvider;
    public Provider<TimelineDao> eventListProvider;

    public Provider<UpdatedPlacesBus> filterProvider;
    public Provider<QuestionnaireUpdatedBus> sortProvider;
    public Provider<QuestionnaireNetworkServiceImpl> searchProvider;
    public Provider<QuestionnaireNetworkService> shareProvider;

    /**
     * Only this class can create a component. Steps run in dependency order: each provider handed
     * to a factory must already be assigned, or that factory receives null.
     */
    private AppComponent(AppModule appModule,
                         DatabaseModule storageModule,
                         NetworkModule networkModule,
                         NetworkServiceModule syncModule,
                         BusModule repositoryModule,
                         MainPrefModule sharedPrefModule,
                         StorageModule databaseModule) {
        // Set up first because SettingsStoreFactory below reads both.
        this.contextProvider = doubleCheck(new ContextProvider(appModule));
        this.preferencesProvider = doubleCheck(sharedPrefModule::provideMainPref);

        // These buses must exist before SettingsStoreFactory, which takes them.
        this.configProvider = doubleCheck(repositoryModule::provideUpdatedRootPlaceCategoryBus);
        this.repositoryProvider = doubleCheck(repositoryModule::provideUpdatedEventsBus);
        // Not wrapped, so cacheProvider gives whatever the factory gives on each get();
        // sessionProvider adds the single-instance wrapper on top of the same factory.
        SettingsStoreFactory settingsStoreFactory = new SettingsStoreFactory(contextProvider, preferencesProvider, configProvider, repositoryProvider);
        this.cacheProvider = settingsStoreFactory;
        this.sessionProvider = doubleCheck(() -> databaseModule.providePlaceStorage(settingsStoreFactory.get()));

        // ApiClientFactory reads syncProvider, sessionProvider and clientProvider, so all three
        // come before it.
        this.syncProvider = doubleCheck(networkModule::provideServerConfig);
        this.clientProvider = doubleCheck(new ServiceProvider((appModule)));
        Provider<ApiClient> apiClientFactory = () -> new ApiClient(syncProvider.get(), sessionProvider.get(), clientProvider.get());
        // The ApiClient provider is not wrapped, and this one factory feeds ScheduleApi,
        // RegisterClientApi and the questionnaire service below; any reuse of a single client
        // depends on the factory.
        this.alarmProvider = apiClientFactory;
        Provider<DataExportApi> scheduleApiFactory = () -> new DataExportApi(apiClientFactory.get());
        this.notificationProvider = scheduleApiFactory;
        this.eventProvider = doubleCheck(() -> syncModule.provideUpdateDataNetworkService(scheduleApiFactory.get()));
        this.locationProvider = doubleCheck(new ClientProvider((appModule)));
        this.appProvider = doubleCheck(new AppProvider(appModule));

        // The database needs appProvider and sessionProvider, so it comes after both; every
        // storage factory below reads databaseProvider.
        this.databaseProvider = doubleCheck(() -> storageModule.provideDatabase(appProvider.get(), sessionProvider.get()));
        this.userProvider = doubleCheck(() -> databaseModule.provideNoteDao(databaseProvider.get()));
        this.placesProvider = doubleCheck(() -> databaseModule.provideMapDao(databaseProvider.get()));
        this.placeCategoriesProvider = doubleCheck(() -> databaseModule.provideReminderDao(databaseProvider.get()));
        this.festivalProvider = doubleCheck(() -> databaseModule.provideStageDao(databaseProvider.get()));
        this.artistProvider = doubleCheck(() -> databaseModule.provideArtistDao(databaseProvider.get()));

        // The buses depend only on their module, so their position is free.
        this.tagProvider = doubleCheck(repositoryModule::provideCloseActivityBus);
        this.groupProvider = doubleCheck(repositoryModule::provideUpdatedDataBus);

        this.stageProvider = doubleCheck(() -> databaseModule.provideFavoriteDao(databaseProvider.get()));
        this.programProvider = doubleCheck(() -> databaseModule.providePlaceCategoryDao(databaseProvider.get()));
        this.favoriteProvider = doubleCheck(() -> databaseModule.providePlaceCategoryLocationDao(databaseProvider.get()));
        this.ratingProvider = doubleCheck(() -> databaseModule.provideFestivalDao(databaseProvider.get()));
        this.commentProvider = doubleCheck(() -> databaseModule.provideEventDao(databaseProvider.get()));
        this.scheduleProvider = doubleCheck(() -> databaseModule.providePlaceDao(databaseProvider.get()));

        // ticketProvider needs both imageProvider and placeProvider, so they are set before it.
        this.imageProvider = doubleCheck(() -> new UserManager(sessionProvider.get()));
        Provider<RegisterClientApi> registerClientApiFactory = () -> new RegisterClientApi(alarmProvider.get());
        this.mapProvider = registerClientApiFactory;
        this.placeProvider = doubleCheck(() -> syncModule.provideRegisterClientNetworkService(registerClientApiFactory.get()));
        this.ticketProvider = doubleCheck(() -> new RegisterClientManager(imageProvider.get(), placeProvider.get()));
        this.venueProvider = doubleCheck(() -> databaseModule.provideTicketDao(databaseProvider.get()));
        this.newsProvider = doubleCheck(() -> databaseModule.provideAlarmDao(databaseProvider.get()));
        this.eventListProvider = doubleCheck(() -> databaseModule.provideScheduleDao(databaseProvider.get()));

        this.filterProvider = doubleCheck(repositoryModule::provideUpdatedPlacesBus);
        this.sortProvider = doubleCheck(repositoryModule::provideQuestionnaireUpdatedBus);
        // Reads alarmProvider, which must already be assigned.
        Provider<QuestionnaireNetworkServiceImpl> questionnaireNetworkServiceImplFactory = () -> new QuestionnaireNetworkServiceImpl(alarmProvider.get());
        this.searchProvider = questionnaireNetworkServiceImplFactory;
        this.shareProvider = doubleCheck(() -> syncModule.provideQuestionnaireNetworkService(questionnaireNetworkServiceImplFactory.get()));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fills the App's injected fields from the graph.
     */
    @Override
    public void inject(App app) {
        app.settingsStorage = sessionProvider.get();
        app.repository = eventProvider.get();
        app.crashlytics = locationProvider.get();
        app.analytics = clientProvider.get();
    }

    /**
     * Gives the event detail screen its presenter from the graph.
     */
    public void inject(EventDetailActivity activity) {
        activity.presenter = new EventDetailPresenter(userProvider.get(), artistProvider.get(), placesProvider.get(),
                festivalProvider.get(), configProvider.get(), sessionProvider.get(), tagProvider.get());
    }

    /**
     * Gives the place detail screen its presenter from the graph.
     */
    public void inject(PlaceDetailActivity activity) {
        activity.presenter = new PlaceDetailPresenter(tagProvider.get(), placesProvider.get(), configProvider.get(),
                sessionProvider.get(), placeCategoriesProvider.get());
    }

    /**
     * Gives the info texts tab its presenter from the graph.
     */
    public void inject(InfoFragment fragment) {
        fragment.presenter = new InfoPresenter(groupProvider.get(), scheduleProvider.get(), appProvider.get());
    }

    // Wraps a provider so that it creates its value only once, unless it is wrapped already.
    private static <T> Provider<T> doubleCheck(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    /**
     * Builds a new UpdateDataManager on every call, but every argument comes from a wrapped
     * provider, so repeated calls share the same instances. The first call creates anything not
     * yet built, the database included.
     */
    public final UpdateDataManager createDependencies() {
        return new UpdateDataManager(sessionProvider.get(),
                                    eventProvider.get(),
                                    groupProvider.get(),
                                    databaseProvider.get(),
                                    userProvider.get(),
                                    placesProvider.get(),
                                    placeCategoriesProvider.get(),
                                    festivalProvider.get(),
                                    stageProvider.get(),
                                    artistProvider.get(),
                                    programProvider.get(),
                                    favoriteProvider.get(),
                                    ratingProvider.get(),
                                    commentProvider.get(),
                                    scheduleProvider.get(),
                                    ticketProvider.get(),
                                    imageProvider.get(),
                                    venueProvider.get(),
                                    newsProvider.get(),
                                    eventListProvider.get());
    }

    /**
     * Gives the map tab and its map their presenters from the graph.
     */
    public void inject(PlacesMapCheckFragment fragment) {
        fragment.presenter = new PlacesMapCheckPresenter(sessionProvider.get());
    }

    public void inject(PlacesMapFragment fragment) {
        fragment.presenter = new PlacesMapPresenter(placesProvider.get(), placeCategoriesProvider.get(), configProvider.get(),
                userProvider.get(), sessionProvider.get(), groupProvider.get(), appProvider.get());
    }

    /**
     * One field per module the constructor takes; the private constructor means only AppComponent
     * can create a Builder.
     */
    public final static class Builder {
        public AppModule appModule;
        public DatabaseModule storageModule;
        public NetworkModule networkModule;
        public NetworkServiceModule syncModule;
        public BusModule repositoryModule;
        public MainPrefModule sharedPrefModule;
        public StorageModule databaseModule;

        private Builder() {
            //intentionally left blank
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        /**
         * Modules that were not given are created with their defaults; the AppModule is required.
         */
        public AppComponent build() {
            if (appModule == null) throw new IllegalStateException("AppModule must be set");
            return new AppComponent(appModule,
                    storageModule != null ? storageModule : new DatabaseModule(),
                    networkModule != null ? networkModule : new NetworkModule(),
                    syncModule != null ? syncModule : new NetworkServiceModule(),
                    repositoryModule != null ? repositoryModule : new BusModule(),
                    sharedPrefModule != null ? sharedPrefModule : new MainPrefModule(),
                    databaseModule != null ? databaseModule : new StorageModule());
        }
    }
}
