/*
 * Stores one final EventDaoImpl reference, fixed at construction, and holds no other state.
 */
package app.event.dao;

/**
 * Owner handed to SchedulesInCategoryFilterDataSource by its factory in EventDaoImpl; it only points back at the
 * DAO, whose converters the data source reads.
 */
public class SchedulesInCategoryFilterOwner {
    public final EventDaoImpl outer;

    public SchedulesInCategoryFilterOwner(EventDaoImpl outer) {
        this.outer = outer;
    }
}
