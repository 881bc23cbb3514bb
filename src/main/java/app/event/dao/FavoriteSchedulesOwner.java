/*
 * Holds a single final EventDaoImpl reference set in the constructor, with no other state or
 * behavior.
 */
package app.event.dao;

/**
 * Owner handed to FavoriteSchedulesDataSource by its factory in EventDaoImpl; it only points back at the
 * DAO, whose converters the data source reads.
 */
public class FavoriteSchedulesOwner {
    public final EventDaoImpl outer;

    public FavoriteSchedulesOwner(EventDaoImpl outer) {
        this.outer = outer;
    }
}
