package app.event.dao;

import app.event.EventItem;

import java.util.concurrent.Callable;

public class DeleteEventCallable implements Callable<Integer> {
    public final EventDaoImpl database;
    public final EventItem event;

    public DeleteEventCallable(EventDaoImpl database, EventItem event) {
        this.database = database;
        this.event = event;
    }

    /**
     * handle() runs once, so the total is exactly its return value. If it throws, the exception
     * propagates and setTransactionSuccessful() is skipped.
     */
    @Override
    public Integer call() {
        int _total = 0;
        database.database.beginTransaction();
        try {
            _total += this.database.deleteAdapter.handle(this.event);
            database.database.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure, after setTransactionSuccessful() when the call succeeds.
            database.database.endTransaction();
        }
        return _total;
    }
}
