package app.event.dao;

/**
 * Owner handed to EventCursorMapperC by its factory in EventDaoImpl; it only points back at the
 * DAO, whose converters the mapper reads.
 */
public class EventDaoImplC {
    public final EventDaoImpl outer;

    public EventDaoImplC(EventDaoImpl outer) {
        this.outer = outer;
    }
}
