package app.config.db;

import app.config2.ConfigItem;

import java.util.concurrent.Callable;

/**
 * Updates by id. l() is reached only when handle returns normally, and g() always runs. Returns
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
        dao.db.c();
        try {
            int _total = 0;
            _total += dao.updateAdapter.handle(param);
            dao.db.l();
            return _total;
        } finally {
            dao.db.g();
        }
    }
}
