package app.event.dao;

/**
 * Owner handed to EventCursorMapperA by its factory in EventDaoImpl; it only points back at the
 * DAO, whose converters the mapper reads.
 */
public class EventDaoImplA {
    public final EventDaoImpl outer;

    public EventDaoImplA(EventDaoImpl outer) {
        this.outer = outer;
    }
}
