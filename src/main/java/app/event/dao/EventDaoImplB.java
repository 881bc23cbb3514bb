package app.event.dao;

/**
 * Owner handed to EventCursorMapperB by its factory in EventDaoImpl; it only points back at the
 * DAO, whose converters the mapper reads.
 */
public class EventDaoImplB {
    public final EventDaoImpl outer;

    public EventDaoImplB(EventDaoImpl outer) {
        this.outer = outer;
    }
}
