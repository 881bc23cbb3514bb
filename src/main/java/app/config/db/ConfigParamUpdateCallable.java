package app.config.db;

import app.config.ConfigItem;

import java.util.concurrent.Callable;

/**
 * Updates by id. setTransactionSuccessful() is reached only when handle returns normally, and endTransaction() always runs. Returns
 * the rows changed.
 */
public class ConfigParamUpdateCallable implements Callable {
    public final ConfigParamDao dao;
    public final ConfigItem param;

    public ConfigParamUpdateCallable(ConfigParamDao dao, ConfigItem param) {
        this.dao = dao;
        this.param = param;
    }

    @Override
    public Object call() {
        dao.db.beginTransaction();
        try {
            int _total = 0;
            _total += dao.updateAdapter.handle(param);
            dao.db.setTransactionSuccessful();
            return _total;
        } finally {
            dao.db.endTransaction();
        }
    }
}
