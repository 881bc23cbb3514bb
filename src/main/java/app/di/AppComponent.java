package app.di;

import android.content.Context;

import app.events.bus.BusModule;
import app.events.bus.CloseActivityBus;
import app.core.di.bus.CloseActivityBusFactory;
import app.events.bus.QuestionnaireUpdatedBus;
import app.core.di.bus.QuestionnaireUpdatedBusFactory;
import app.events.bus.UpdatedDataBus;
import app.core.di.bus.UpdatedDataBusFactory;
import app.events.bus.UpdatedEventsBus;
import app.core.di.bus.UpdatedEventsBusFactory;
import app.events.bus.UpdatedPlacesBus;
import app.core.di.bus.UpdatedPlacesBusFactory;
import app.events.bus.UpdatedRootPlaceCategoryBus;
import app.core.di.bus.UpdatedRootPlaceCategoryBusFactory;
import app.core.di.database.DatabaseFactory;
import app.database.di.DatabaseModule;
import app.managers.registerclient.RegisterClientManager;
import app.core.di.managers.registerclient.RegisterClientManagerFactory;
import app.settings.SettingsValidator;
import app.core.di.managers.settings.SettingsValidatorFactory;
import app.update.UpdateDataManager;
import app.network.ApiClient;
import app.core.di.network.ApiClientFactory;
import app.network.NetworkModule;
import app.core.di.network.ServerConfigFactory;
import app.network.endpoint.ServerConfig;
import app.preferences.MainPrefModule;
import app.core.di.preferences.MainPrefTypeFactory;
import app.questionnaire2.QuestionnaireModule;
import app.core.di.remote.QuestionnaireNetworkServiceFactory;
import app.core.di.remote.RegisterClientServiceFactory;
import app.core.di.remote.ScheduleServiceFactory;
import app.questionnaire.network.QuestionnaireNetworkService;
import app.questionnaire.network.QuestionnaireNetworkServiceImpl;
import app.core.di.remote.questionnaire.QuestionnaireNetworkServiceImplFactory;
import app.registerclient.RegisterClientApi;
import app.core.di.remote.registerclient.RegisterClientApiFactory;
import app.registerclient.RegisterClientService;
import app.core.di.remote.schedule.ScheduleApi;
import app.core.di.remote.schedule.ScheduleApiFactory;
import app.core.di.remote.schedule.ScheduleService;
import app.core.di.storage.AlarmStorageFactory;
import app.core.di.storage.ArtistSourceFactory;
import app.core.di.storage.CategorySourceFactory;
import app.core.di.storage.EventSource2Factory;
import app.core.di.storage.EventSourceFactory;
import app.core.di.storage.NewsSourceFactory;
import app.core.di.storage.PageSourceFactory;
import app.core.di.storage.PlaceCategoriesStorageFactory;
import app.core.di.storage.PlaceSourceFactory;
import app.core.di.storage.PreferencesSourceFactory;
import app.core.di.storage.QuestionEventSourceFactory;
import app.core.di.storage.RatingSourceFactory;
import app.core.di.storage.ScheduleDaoFactory;
import app.storage.StorageModule;
import app.core.di.storage.TimelineControllerFactory;
import app.core.di.storage.TimeslotSourceFactory;
import app.core.di.storage.alarm.AlarmStorage;
import app.core.di.storage.artist.ArtistSource;
import app.storage.categories.CategorySource;
import app.core.di.storage.event.EventSource;
import app.core.di.storage.news.NewsSource;
import app.storage.place.PlaceSource;
import app.place.category.dao.PlaceCategoriesStorage;
import app.data.question.PageSource;
import app.core.di.storage.question.QuestionEventSource;
import app.core.di.storage.rating.RatingSource;
import app.event.dao.ScheduleDao;
import app.settings2.PreferencesSource;
import app.settings2.PreferencesStorage;
import app.settings2.SettingsStoreFactory;
import app.core.di.storage.stage.EventSource2;
import app.core.di.storage.timeline.TimelineController;
import app.articles.dao.TimeslotSource;

import cz.garravik.app.App;
import cz.garravik.app.database.GarravikDatabase;
import cz.garravik.app.preferences.main.MainPref;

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
    public Provider<v.w.c<? extends MainPref>> preferencesProvider;

    public Provider<ServerConfig> syncProvider;
    public Provider<e.f.a.c.c.e_2> clientProvider;
    public Provider<ApiClient> alarmProvider;
    public Provider<ScheduleApi> notificationProvider;
    public Provider<ScheduleService> eventProvider;
    public Provider<e.g.c.h.d> locationProvider;
    public Provider<App> appProvider;

    public Provider<UpdatedRootPlaceCategoryBus> configProvider;
    public Provider<UpdatedEventsBus> repositoryProvider;
    public Provider<UpdatedDataBus> groupProvider;
    public Provider<CloseActivityBus> tagProvider;

    public Provider<ScheduleDao> userProvider;
    public Provider<PlaceSource> placesProvider;
    public Provider<PlaceCategoriesStorage> placeCategoriesProvider;
    public Provider<EventSource> festivalProvider;
    public Provider<ArtistSource> artistProvider;
    public Provider<EventSource2> stageProvider;
    public Provider<QuestionEventSource> programProvider;
    public Provider<PageSource> favoriteProvider;
    public Provider<RatingSource> ratingProvider;
    public Provider<TimeslotSource> commentProvider;
    public Provider<CategorySource> scheduleProvider;
    public Provider<RegisterClientApi> mapProvider;
    public Provider<RegisterClientService> placeProvider;
    public Provider<RegisterClientManager> ticketProvider;
    public Provider<SettingsValidator> imageProvider;
    public Provider<AlarmStorage> venueProvider;
    public Provider<NewsSource> newsProvider;
    public Provider<TimelineController> eventListProvider;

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
                         QuestionnaireModule syncModule,
                         BusModule repositoryModule,
                         MainPrefModule sharedPrefModule,
                         StorageModule databaseModule) {
        // Set up first because SettingsStoreFactory below reads both.
        this.contextProvider = doubleCheck(new ContextProvider(appModule));
        this.preferencesProvider = doubleCheck(new MainPrefTypeFactory(sharedPrefModule));

        // These buses must exist before SettingsStoreFactory, which takes them.
        this.configProvider = doubleCheck(new UpdatedRootPlaceCategoryBusFactory(repositoryModule));
        this.repositoryProvider = doubleCheck(new UpdatedEventsBusFactory(repositoryModule));
        // Not wrapped, so cacheProvider gives whatever the factory gives on each get();
        // sessionProvider adds the single-instance wrapper on top of the same factory.
        SettingsStoreFactory settingsStoreFactory = new SettingsStoreFactory(contextProvider, preferencesProvider, configProvider, repositoryProvider);
        this.cacheProvider = settingsStoreFactory;
        this.sessionProvider = doubleCheck(new PreferencesSourceFactory(databaseModule, settingsStoreFactory));

        // ApiClientFactory reads syncProvider, sessionProvider and clientProvider, so all three
        // come before it.
        this.syncProvider = doubleCheck(new ServerConfigFactory(networkModule));
        this.clientProvider = doubleCheck(new ServiceProvider((appModule)));
        ApiClientFactory apiClientFactory = new ApiClientFactory(syncProvider, sessionProvider, clientProvider);
        // The ApiClient provider is not wrapped, and this one factory feeds ScheduleApi,
        // RegisterClientApi and the questionnaire service below; any reuse of a single client
        // depends on the factory.
        this.alarmProvider = apiClientFactory;
        ScheduleApiFactory scheduleApiFactory = new ScheduleApiFactory(apiClientFactory);
        this.notificationProvider = scheduleApiFactory;
        this.eventProvider = doubleCheck(new ScheduleServiceFactory(syncModule, scheduleApiFactory));
        this.locationProvider = doubleCheck(new ClientProvider((appModule)));
        this.appProvider = doubleCheck(new AppProvider(appModule));

        // The database needs appProvider and sessionProvider, so it comes after both; every
        // storage factory below reads databaseProvider.
        this.databaseProvider = doubleCheck(new DatabaseFactory(storageModule, appProvider, sessionProvider));
        this.userProvider = doubleCheck(new ScheduleDaoFactory(databaseModule, databaseProvider));
        this.placesProvider = doubleCheck(new PlaceSourceFactory(databaseModule, databaseProvider));
        this.placeCategoriesProvider = doubleCheck(new PlaceCategoriesStorageFactory(databaseModule, databaseProvider));
        this.festivalProvider = doubleCheck(new EventSourceFactory(databaseModule, databaseProvider));
        this.artistProvider = doubleCheck(new ArtistSourceFactory(databaseModule, databaseProvider));

        // The buses depend only on their module, so their position is free.
        this.tagProvider = doubleCheck(new CloseActivityBusFactory(repositoryModule));
        this.groupProvider = doubleCheck(new UpdatedDataBusFactory(repositoryModule));

        this.stageProvider = doubleCheck(new EventSource2Factory(databaseModule, databaseProvider));
        this.programProvider = doubleCheck(new QuestionEventSourceFactory(databaseModule, databaseProvider));
        this.favoriteProvider = doubleCheck(new PageSourceFactory(databaseModule, databaseProvider));
        this.ratingProvider = doubleCheck(new RatingSourceFactory(databaseModule, databaseProvider));
        this.commentProvider = doubleCheck(new TimeslotSourceFactory(databaseModule, databaseProvider));
        this.scheduleProvider = doubleCheck(new CategorySourceFactory(databaseModule, databaseProvider));

        // ticketProvider needs both imageProvider and placeProvider, so they are set before it.
        this.imageProvider = doubleCheck(new SettingsValidatorFactory(sessionProvider));
        RegisterClientApiFactory registerClientApiFactory = new RegisterClientApiFactory(alarmProvider);
        this.mapProvider = registerClientApiFactory;
        this.placeProvider = doubleCheck(new RegisterClientServiceFactory(syncModule, registerClientApiFactory));
        this.ticketProvider = doubleCheck(new RegisterClientManagerFactory(imageProvider, placeProvider));
        this.venueProvider = doubleCheck(new AlarmStorageFactory(databaseModule, databaseProvider));
        this.newsProvider = doubleCheck(new NewsSourceFactory(databaseModule, databaseProvider));
        this.eventListProvider = doubleCheck(new TimelineControllerFactory(databaseModule, databaseProvider));

        this.filterProvider = doubleCheck(new UpdatedPlacesBusFactory(repositoryModule));
        this.sortProvider = doubleCheck(new QuestionnaireUpdatedBusFactory(repositoryModule));
        // Reads alarmProvider, which must already be assigned.
        QuestionnaireNetworkServiceImplFactory questionnaireNetworkServiceImplFactory = new QuestionnaireNetworkServiceImplFactory(alarmProvider);
        this.searchProvider = questionnaireNetworkServiceImplFactory;
        this.shareProvider = doubleCheck(new QuestionnaireNetworkServiceFactory(syncModule, questionnaireNetworkServiceImplFactory));
    }

    // Wraps a provider so that it creates its value only once, unless it is wrapped already.
    private static <T> Provider<T> doubleCheck(Provider<T> provider) {
        return !(provider instanceof r.a.a) ? new r.a.a<>(provider) : provider;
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
     * One field per module the constructor takes; the private constructor means only AppComponent
     * can create a Builder.
     */
    public final static class Builder {
        public AppModule appModule;
        public DatabaseModule storageModule;
        public NetworkModule networkModule;
        public QuestionnaireModule syncModule;
        public BusModule repositoryModule;
        public MainPrefModule sharedPrefModule;
        public StorageModule databaseModule;

        private Builder() {
            //intentionally left blank
        }
    }
}
