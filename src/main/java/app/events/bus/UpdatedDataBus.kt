/*
 * Payload-free bus; its log name "UpdatedDataBus" keeps the Bus suffix.
 */
package app.events.bus

import javax.inject.Inject

class UpdatedDataBus @Inject constructor() : BusEvent() {
    override fun getEventName(): String {
        return "UpdatedDataBus"
    }
}
