/*
 * Checks, under Robolectric, that two buses from the same BusModule are independent. A dispatch on
 * the data bus must reach its own subscriber within five seconds, while the events bus receives
 * nothing.
 */
package app.events.bus

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BusEventTest {
    @Test
    fun dispatchReachesTheSubscribersOfThatBusOnly() {
        // Fails early when Robolectric simulates a platform level other than 35.
        assertEquals(35, Build.VERSION.SDK_INT)
        val module = BusModule()
        val dataBus = module.provideUpdatedDataBus()
        val eventsBus = module.provideUpdatedEventsBus()
        val received = CountDownLatch(1)
        // The latch waits for delivery, and this counter only proves that nothing arrived on the
        // other bus.
        var otherBusEmissions = 0
        dataBus.publisher.subscribe { received.countDown() }
        eventsBus.publisher.subscribe { otherBusEmissions++ }

        dataBus.dispatch()

        assertTrue(received.await(5, TimeUnit.SECONDS))
        assertEquals(0, otherBusEmissions)
    }
}
