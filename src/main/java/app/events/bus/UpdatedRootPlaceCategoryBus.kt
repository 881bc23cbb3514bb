/*
 * Payload-free bus whose dispatches are logged under "UpdatedRootPlaceCategory".
 */
package app.events.bus

class UpdatedRootPlaceCategoryBus : BusEvent() {
    override fun getEventName(): String {
        return "UpdatedRootPlaceCategory"
    }
}
