/*
 * Payload-free bus; its log name "UpdatedInfoTypesBus" keeps the Bus suffix.
 */
package app.events.bus

class UpdatedInfoTypesBus : BusEvent() {
    override fun getEventName() = "UpdatedInfoTypesBus"
}
