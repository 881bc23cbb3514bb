/*
 * Carries the full generic List<ChangelogVersion> type so Gson can deserialize the element type.
 */
package app.changelog

import com.google.gson.reflect.TypeToken

class ChangelogListType : TypeToken<List<ChangelogVersion>>()
