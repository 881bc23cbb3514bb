package app.config.db;

import app.config.ConfigItem;

import java.util.concurrent.Callable;

/**
 * Runs the insert between beginTransaction() and setTransactionSuccessful(). endTransaction() runs in finally whether or not the insert throws.
 * Returns the new rowid.
 */
public class ConfigParamInsertCallable implements Callable {
    public final ConfigParamDao dao;
    public final ConfigItem      param;

    public ConfigParamInsertCallable(ConfigParamDao dao, ConfigItem param) {
        this.dao = dao;
        this.param = param;
    }

    @Override
    public Object call() {
        dao.db.beginTransaction();
        try {
            final long _result = dao.insertAdapter.insertAndReturnId(param);
            dao.db.setTransactionSuccessful();
            return _result;
        } finally {
            dao.db.endTransaction();
        }
    }
}
