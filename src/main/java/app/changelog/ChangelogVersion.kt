/*
 * Holds one changelog release: code, name, publish time, info text, and feature and fix lists.
 */
package app.changelog

import hirondelle.date4j.DateTime

data class ChangelogVersion(
    var code: Int = 0,
    var name: String? = null,
    var published: DateTime? = null,
    var info: String? = null,
    var features: List<String>? = null,
    var fixes: List<String>? = null)
