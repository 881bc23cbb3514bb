package app.event.dao;

/**
 * Owner handed to EventCursorMapperD by its factory in EventDaoImpl; it only points back at the
 * DAO, whose converters the mapper reads.
 */
public class EventDaoImplD {
    public final EventDaoImpl outer;

    public EventDaoImplD(EventDaoImpl outer) {
        this.outer = outer;
    }
}
