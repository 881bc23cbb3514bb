package app.dao.alarm

import app.event.tag.EventTagItem
import app.storage.BaseStorage

interface AlarmDao : BaseStorage<EventTagItem> {

    suspend fun getAllAlarmIds(): List<Long>

    /**
     * Null for an unknown alarm id.
     */
    suspend fun getAlarm(alarmId: Long): EventTagItem?
}
