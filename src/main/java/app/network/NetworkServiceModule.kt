/*
 * Dagger module binding three network interfaces to types Dagger can already supply; each is
 * returned unchanged and kept as one instance per singleton component.
 */
package app.network

import app.export.DataExportApi
import app.export.DataExportService
import app.questionnaire.network.QuestionnaireNetworkService
import app.questionnaire.network.QuestionnaireNetworkServiceImpl
import app.registerclient.RegisterClientApi
import app.registerclient.RegisterClientService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NetworkServiceModule {

  /**
   * Singleton, so the Retrofit proxy inside the implementation is created once.
   */
  @Singleton
  @Provides
  fun provideQuestionnaireNetworkService(questionnaireNetworkService: QuestionnaireNetworkServiceImpl): QuestionnaireNetworkService {
    // Dagger must be able to build QuestionnaireNetworkServiceImpl itself, through an injectable
    // constructor or another provider.
    return questionnaireNetworkService
  }

  /**
   * Exposes the injected RegisterClientApi as RegisterClientService, which requires
   * RegisterClientApi to implement that interface.
   */
  @Singleton
  @Provides
  fun provideRegisterClientNetworkService(registerClientNetworkService: RegisterClientApi): RegisterClientService {
    return registerClientNetworkService
  }

  /**
   * Same pattern: DataExportApi is handed out as DataExportService.
   */
  @Singleton
  @Provides
  fun provideUpdateDataNetworkService(updateDataNetworkService: DataExportApi): DataExportService {
    // Dagger matches providers by return type, so the method name, which differs from the types,
    // has no effect.
    return updateDataNetworkService
  }
}
