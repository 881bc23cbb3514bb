package app.event.detail


/**
 * Lets o.f be passed wherever a (String) -> String value is expected.
 */
internal object TrimStringFunction : (String) -> String {
    override fun invoke(value: String): String {
        return value.decapitalize()
    }
}
