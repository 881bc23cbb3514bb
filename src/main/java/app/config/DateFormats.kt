package app.config

/**
 * Date formats (date4j DateTime.format patterns).
 */
object DateFormats {
    /** How a date is stored as text, in the form DateTime(String) reads back. */
    const val isoFormat = "YYYY-MM-DD hh:mm:ss"
}
