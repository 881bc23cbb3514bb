/*
 * Supplies each bus type as one instance per component, so dispatchers and subscribers of a given
 * event share the same publisher.
 */
package app.events.bus

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Module for Dagger for providing Bus.
 */
@Module
class BusModule {
    @Provides
    @Singleton
    fun provideCloseActivityBus(): CloseActivityBus {
        return CloseActivityBus()
    }

    @Provides
    @Singleton
    fun provideUpdatedAnswerSetsBus(): UpdatedAnswerSetsBus {
        return UpdatedAnswerSetsBus()
    }

    @Provides
    @Singleton
    fun provideUpdatedDataBus(): UpdatedDataBus {
        return UpdatedDataBus()
    }

    @Provides
    @Singleton
    fun provideUpdatedEventTypesBus(): UpdatedEventTypesBus {
        return UpdatedEventTypesBus()
    }

    @Provides
    @Singleton
    fun provideUpdatedEventsBus(): UpdatedEventsBus {
        return UpdatedEventsBus()
    }

    @Provides
    @Singleton
    fun provideUpdatedInfoBus(): UpdatedInfoBus {
        return UpdatedInfoBus()
    }

    @Provides
    @Singleton
    fun provideUpdatedInfoTypesBus(): UpdatedInfoTypesBus {
        return UpdatedInfoTypesBus()
    }

    @Provides
    @Singleton
    fun provideUpdatedNewsBus(): UpdatedNewsBus {
        return UpdatedNewsBus()
    }

    @Provides
    @Singleton
    fun provideUpdatedPlaceTypesBus(): UpdatedPlaceTypesBus {
        return UpdatedPlaceTypesBus()
    }

    @Provides
    @Singleton
    fun provideUpdatedPlacesBus(): UpdatedPlacesBus {
        return UpdatedPlacesBus()
    }

    @Provides
    @Singleton
    fun provideUpdatedRootPlaceCategoryBus(): UpdatedRootPlaceCategoryBus {
        return UpdatedRootPlaceCategoryBus()
    }

    @Provides
    @Singleton
    fun provideQuestionnaireUpdatedBus(): QuestionnaireUpdatedBus {
        // QuestionnaireUpdatedBus and UpdatedDataBus also have injectable constructors, but Dagger
        // uses these explicit providers for them, which keeps them singletons.
        return QuestionnaireUpdatedBus()
    }
}
