/*
 * Room data-access code for the config_params table, mapping each ConfigItem to a row of id, key,
 * data text and an updated-at timestamp. The constructor builds the insert, delete and update
 * adapters once. insert, update and delete wrap those adapters in the ConfigParam*Callable
 * classes, which reach back through the public db and adapter fields and run on Room's transaction
 * executor via CoroutinesRoom. Lookups by id or by key run as suspending queries, while the lookup
 * by a list of keys blocks the calling thread. Every read and write passes the timestamp through
 * the one shared timestampConverter, so stored millis and DateTime values must round-trip through
 * it.
 */
package app.config.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import app.articles.converter.DateConverter;
import app.config.ConfigItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ConfigParamDao extends ConfigStorageBase {
  /**
   * Shared by the insert and update binders and by all three readers: toMillis produces the long
   * stored in cp_updated_at, and toDateTime turns it back.
   */
  public final DateConverter timestampConverter = new DateConverter();

  /**
   * Public so the callables in this package can begin and end transactions on the same database
   * the adapters were built against.
   */
  public final RoomDatabase db;

  public final EntityInsertionAdapter<ConfigItem> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<ConfigItem> deleteAdapter;

  public final EntityDeletionOrUpdateAdapter<ConfigItem> updateAdapter;

  public ConfigParamDao(final RoomDatabase db) {
    this.db = db;
    // With INSERT OR REPLACE, a row that collides on a unique constraint is deleted and replaced
    // instead of failing, so insert also works as an upsert.
    this.insertAdapter = new EntityInsertionAdapter<ConfigItem>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `config_params` (`cp_id`,`cp_key`,`cp_data`,`cp_updated_at`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final FrameworkSQLiteStatement stmt, final ConfigItem value) {
        // Parameters are 1-based and follow the column list in the query: 1 id, 2 key, 3 data, 4
        // timestamp. Key and data are nullable and are bound as SQL NULL when absent, while id and
        // timestamp are always bound.
        stmt.mDelegate.bindLong(1, value.getId());
        if (value.getKey() == null) {
          stmt.mDelegate.bindNull(2);
        } else {
          stmt.mDelegate.bindString(2, value.getKey());
        }
        if (value.getData() == null) {
          stmt.mDelegate.bindNull(3);
        } else {
          stmt.mDelegate.bindString(3, value.getData());
        }
        final long _tmp;
        _tmp = timestampConverter.toMillis(value.getUpdatedAt());
        stmt.mDelegate.bindLong(4, _tmp);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ConfigItem>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `config_params` WHERE `cp_id` = ?";
      }

      @Override
      public void bind(final FrameworkSQLiteStatement stmt, final ConfigItem value) {
        // Only the id is bound, so the other fields of the passed item do not affect which row is
        // deleted.
        stmt.mDelegate.bindLong(1, value.getId());
      }
    };
    // UPDATE OR REPLACE means that if the new values collide with another row on a unique
    // constraint, that other row is removed and the update goes ahead.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ConfigItem>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `config_params` SET `cp_id` = ?,`cp_key` = ?,`cp_data` = ?,`cp_updated_at` = ? WHERE `cp_id` = ?";
      }

      @Override
      public void bind(final FrameworkSQLiteStatement stmt, final ConfigItem value) {
        stmt.mDelegate.bindLong(1, value.getId());
        if (value.getKey() == null) {
          stmt.mDelegate.bindNull(2);
        } else {
          stmt.mDelegate.bindString(2, value.getKey());
        }
        if (value.getData() == null) {
          stmt.mDelegate.bindNull(3);
        } else {
          stmt.mDelegate.bindString(3, value.getData());
        }
        final long _tmp;
        _tmp = timestampConverter.toMillis(value.getUpdatedAt());
        stmt.mDelegate.bindLong(4, _tmp);
        // The fifth parameter is the WHERE id, and parameter 1 sets cp_id to that same value, so
        // an update keeps the row's id. Example: an item with id 4 binds 4 at both positions 1 and
        // 5.
        stmt.mDelegate.bindLong(5, value.getId());
      }
    };
  }

  /**
   * Runs synchronously on the calling thread and returns every row whose key is in keys, in cursor
   * order rather than the order of keys. Keys with no row contribute nothing, and a key listed
   * twice still yields its row only once.
   */
  @Override
  public List<ConfigItem> getConfigParams(List<String > keys) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM config_params WHERE cp_key IN (");
    final int _inputSize = keys.size();
    // Writes one comma-separated ? per key, so keys ["a","b"] give "... IN (?,?)" with _argCount
    // 2. The loop below must fill positions 1.._inputSize in the same order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : keys) {
      // A null key is bound as NULL, which SQL's IN never matches, so it adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Room's check that this blocking call is not made from inside a suspending transaction. It
    // runs before the query, so misuse fails before anything is read.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_key");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_data");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_updated_at");
      // Sized from the cursor's row count so the list does not need to grow while it is filled.
      final List<ConfigItem> _result = new ArrayList<ConfigItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfigItem _item_1;
        final int _tmpId;
        // The id column is read as an int to match the constructor argument, although the binders
        // write it with bindLong.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final hirondelle.date4j.DateTime _tmpUpdatedAt;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _tmpUpdatedAt = timestampConverter.toDateTime(_tmp);
        _item_1 = new ConfigItem(_tmpId,_tmpKey,_tmpData,_tmpUpdatedAt);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns Room's coroutine result, and the continuation finally receives the row id from
   * ConfigParamInsertCallable. Passing true selects the transaction executor, while the callable
   * begins and ends the transaction itself.
   */
  @Override
  public Object insert(final ConfigItem param, final Continuation continuation) {
    return CoroutinesRoom.execute(db, true, new ConfigParamInsertCallable(this, (ConfigItem) param), continuation);
  }

  /**
   * The continuation receives the number of rows changed by ConfigParamUpdateCallable, which is 0
   * when no row has the item's id.
   */
  @Override
  public Object update(final ConfigItem param, final Continuation continuation) {
    return CoroutinesRoom.execute(db, true, new ConfigParamUpdateCallable(this, (ConfigItem) param), continuation);
  }

  /**
   * The continuation receives the number of deleted rows, and only the item's id selects the row.
   */
  @Override
  public Object delete(final ConfigItem param, final Continuation continuation) {
    return CoroutinesRoom.execute(db, true, new ConfigParamDeleteCallable(this, (ConfigItem) param), continuation);
  }

  /**
   * The statement is acquired and bound now but queried later on the query executor, because false
   * means no transaction. The callable releases the statement, so the callable can run only once.
   * Null is delivered when no row has the id.
   */
  @Override
  public Object getConfigParam(final int id, final Continuation<? super ConfigItem> continuation) {
    final String _sql = "SELECT * FROM config_params WHERE cp_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Callable<ConfigItem> _callable = new Callable<ConfigItem>() {
      @Override
      public ConfigItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_key");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_data");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_updated_at");
          final ConfigItem _result;
          // When moveToFirst returns false the result is empty, and null is handed to the
          // continuation instead of an exception.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final hirondelle.date4j.DateTime _tmpUpdatedAt;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _tmpUpdatedAt = timestampConverter.toDateTime(_tmp);
            _result = new ConfigItem(_tmpId,_tmpKey,_tmpData,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    return CoroutinesRoom.execute(db, false, _callable, continuation);
  }

  /**
   * Only the first matching row becomes a ConfigItem, and if several rows share the key, which one
   * comes first depends on SQLite. A null key binds NULL, and cp_key = NULL matches nothing, so
   * the result is null.
   */
  @Override
  public Object findConfigParam(final String key,
      final Continuation<? super ConfigItem> continuation) {
    final String _sql = "SELECT * FROM config_params WHERE cp_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Callable<ConfigItem> _callable = new Callable<ConfigItem>() {
      @Override
      public ConfigItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_key");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_data");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cp_updated_at");
          final ConfigItem _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final hirondelle.date4j.DateTime _tmpUpdatedAt;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _tmpUpdatedAt = timestampConverter.toDateTime(_tmp);
            _result = new ConfigItem(_tmpId,_tmpKey,_tmpData,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    return CoroutinesRoom.execute(db, false, _callable, continuation);
  }
}
