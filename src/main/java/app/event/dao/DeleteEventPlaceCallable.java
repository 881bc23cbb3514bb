package app.event.dao;

import app.event.EventItem;

import java.util.concurrent.Callable;

public class DeleteEventPlaceCallable implements Callable<Integer> {

    public final EventDaoImpl database;
    public final EventItem event;

    public DeleteEventPlaceCallable(EventDaoImpl database, EventItem event) {
        this.database = database;
        this.event = event;
    }

    /**
     * Passes the event to updateAdapter, not deleteAdapter. The count is whatever e() returns.
     */
    @Override
    public Integer call() {
        int _total = 0;
        database.database.c();
        try {
            _total += this.database.updateAdapter.e(this.event);
            database.database.l();
        } finally {
            // Runs whether or not e() or l() throws, so every c() call is paired with g().
            database.database.g();
        }
        return _total;
    }
}
