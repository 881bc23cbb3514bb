/*
 * Wraps one final EventDaoImpl reference, fixed at construction; the class adds no other state or
 * behavior.
 */
package app.event.dao;

/**
 * Owner handed to FavoriteSchedulesOfPlaceDataSource by its factory in EventDaoImpl; it only points back at the
 * DAO, whose converters the data source reads.
 */
public class FavoriteSchedulesOfPlaceOwner {
    public final EventDaoImpl outer;

    public FavoriteSchedulesOfPlaceOwner(EventDaoImpl outer) {
        this.outer = outer;
    }
}
