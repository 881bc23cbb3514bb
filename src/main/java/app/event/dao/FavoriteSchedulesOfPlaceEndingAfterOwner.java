/*
 * Carries a single immutable EventDaoImpl reference, fixed at construction; the paired data source
 * reads its converters through owner.outer on every row.
 */
package app.event.dao;

/**
 * Owner handed to FavoriteSchedulesOfPlaceEndingAfterDataSource by its factory in EventDaoImpl; it only points back at the
 * DAO, whose converters the data source reads.
 */
public class FavoriteSchedulesOfPlaceEndingAfterOwner {
    public final EventDaoImpl outer;

    public FavoriteSchedulesOfPlaceEndingAfterOwner(EventDaoImpl outer) {
        this.outer = outer;
    }
}
