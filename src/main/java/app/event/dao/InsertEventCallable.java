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
     * The finally block runs endTransaction() even when the insert throws. setTransactionSuccessful() runs only after insertAndReturnId(event) returns
     * normally.
     */
    @Override
    public Long call() {
        long id;
        database.database.beginTransaction();
        try {
            id = database.insertAdapter.insertAndReturnId(this.event);
            database.database.setTransactionSuccessful();
        } finally {
            database.database.endTransaction();
        }
        // The id is the value insertAndReturnId() returned for this event.
        return id;
    }
}
