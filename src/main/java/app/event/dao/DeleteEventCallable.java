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
     * e() runs once, so the total is exactly its return value. If it throws, the exception
     * propagates and l() is skipped.
     */
    @Override
    public Integer call() {
        int _total = 0;
        database.database.c();
        try {
            _total += this.database.deleteAdapter.e(this.event);
            database.database.l();
        } finally {
            // Runs on success and on failure, after l() when the call succeeds.
            database.database.g();
        }
        return _total;
    }
}
