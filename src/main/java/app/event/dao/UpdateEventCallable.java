/*
 * Packages one update of an EventItem as a Callable. call opens a transaction on the dao's
 * database and passes the event to updateAdapter.handle. It then marks the transaction successful
 * and returns the count that handle reports.
 */
package app.event.dao;

import app.event.EventItem;

import java.util.concurrent.Callable;

public class UpdateEventCallable implements Callable<Integer> {

    public final EventDaoImpl database;
    public final EventItem event;

    public UpdateEventCallable(EventDaoImpl database, EventItem event) {
        this.database = database;
        this.event = event;
    }

    /**
     * Passes the event to updateAdapter. The count is whatever handle() returns.
     */
    @Override
    public Integer call() {
        int _total = 0;
        database.database.beginTransaction();
        try {
            _total += this.database.updateAdapter.handle(this.event);
            // If handle throws, this line is skipped and endTransaction rolls the transaction
            // back, so nothing from a failed update is committed.
            database.database.setTransactionSuccessful();
        } finally {
            // Runs whether or not handle() or setTransactionSuccessful() throws, so every beginTransaction() call is paired with endTransaction().
            database.database.endTransaction();
        }
        return _total;
    }
}
