/*
 * A failure result that holds an optional cause. Its string form is the cause's stack trace with
 * one frame per line, or the class name when there is no cause.
 */
package app.result

open class Failure(val throwable: Throwable? = null, status: Int? = null) : Result() {
    override fun toString(): String {
        val e: Throwable? = throwable
        var str: String?
        if (e != null) {
            val stackTraceElements = e.stackTrace
            if (stackTraceElements != null) {
                val sb = StringBuilder()
                sb.append("")
                val frameSeparator = "\n"
                var stackTraceIndex = 0
                var length = stackTraceElements.size
                var i = 0
                while (i < length) {
                    // The counter puts the separator before every frame except the first, so there
                    // is no trailing newline; three frames give two newlines.
                    stackTraceIndex++
                    if (stackTraceIndex > 1) {
                        sb.append(frameSeparator)
                    }
                    sb.append(stackTraceElements[i])
                    i++
                }
                sb.append("")
                str = sb.toString()
                return str
            }
        }
        str = javaClass.getName()
        return str!!
    }
}
