/*
 * Payload-free bus whose dispatches are logged under "QuestionnaireUpdated".
 */
package app.events.bus

import javax.inject.Inject

class QuestionnaireUpdatedBus @Inject constructor() : BusEvent(
) {
    override fun getEventName(): String = "QuestionnaireUpdated"
}
