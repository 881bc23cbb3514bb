/*
 * Exposes Kotlin's decapitalize as a stateless singleton function object.
 */
package app.event.detail


/**
 * Lets String.decapitalize be passed wherever a (String) -> String value is expected.
 */
internal object DecapitalizeFunction : (String) -> String {
    override fun invoke(value: String): String {
        return value.decapitalize()
    }
}
