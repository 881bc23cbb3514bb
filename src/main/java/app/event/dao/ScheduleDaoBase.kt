/*
 * Abstract class implementing ScheduleDao without adding members, so every query stays abstract.
 */
package app.event.dao

abstract class ScheduleDaoBase : ScheduleDao
