package androidx.room

class o(
    private val job: w.a.p_2
) : Function1<Throwable?, Unit> {
    /**
     * Cancels the held job whatever the throwable, including null.
     */
    override fun invoke(throwable: Throwable?) = job.cancel()
}
