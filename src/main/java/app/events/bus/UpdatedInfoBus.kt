/*
 * Payload-free bus; its log name "UpdatedInfoBus" keeps the Bus suffix.
 */
package app.events.bus

class UpdatedInfoBus : BusEvent() {
    override fun getEventName() = "UpdatedInfoBus"
}
