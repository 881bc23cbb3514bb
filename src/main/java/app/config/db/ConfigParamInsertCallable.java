package app.config.db;

import app.config2.ConfigItem;

import java.util.concurrent.Callable;

/**
 * Runs the insert between c() and l(). g() runs in finally whether or not the insert throws.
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
        dao.db.c();
        try {
            final long _result = dao.insertAdapter.insertAndReturnId(param);
            dao.db.l();
            return _result;
        } finally {
            dao.db.g();
        }
    }
}
