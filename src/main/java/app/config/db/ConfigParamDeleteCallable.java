package app.config.db;

import app.config.ConfigItem;

import java.util.concurrent.Callable;

/**
 * Deletes by id. setTransactionSuccessful() is reached only when handle returns, and endTransaction() always runs. Returns the rows
 * removed.
 */
public class ConfigParamDeleteCallable implements Callable {
    public final ConfigParamDao dao;
    public final ConfigItem      param;

    public ConfigParamDeleteCallable(ConfigParamDao dao, ConfigItem param) {
        this.dao = dao;
        this.param = param;
    }

    @Override
    public Object call() {
        dao.db.beginTransaction();
        try {
            int _total = 0;
            _total += dao.deleteAdapter.handle(param);
            dao.db.setTransactionSuccessful();
            return _total;
        } finally {
            dao.db.endTransaction();
        }
    }
}
