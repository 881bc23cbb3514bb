package app.event.dao;

import app.event.EventItem;

import java.util.concurrent.Callable;

public class InsertEventCallable implements Callable<Long> {

    public final EventDaoImpl database;
    public final EventItem event;

    public InsertEventCallable(EventDaoImpl database, EventItem event) {
        this.database = database;
        this.event = event;
    }

    /**
     * The finally block runs g() even when the insert throws. l() runs only after g(event) returns
     * normally.
     */
    @Override
    public Long call() {
        long id;
        database.database.c();
        try {
            id = database.insertAdapter.g(this.event);
            database.database.l();
        } finally {
            database.database.g();
        }
        // The id is the value g() returned for this event.
        return id;
    }
}
