/*
 * Dagger module that provides the MainPrefProd class itself, not an instance, as the MainPref type
 * to use.
 */
package app.preferences

import cz.garravik.app.preferences.main.MainPref
import cz.garravik.app.preferences.main.MainPrefProd
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlin.reflect.KClass

@Module
class MainPrefModule {

  @Singleton
  @Provides
  fun provideMainPref(): KClass<out MainPref> {
    return MainPrefProd::class
  }
}
