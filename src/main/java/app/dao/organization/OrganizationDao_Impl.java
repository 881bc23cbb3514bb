/*
 * Maps organization records to and from a Room table. The constructor builds insert, delete and
 * update adapters, and the insert and update adapters bind the same seven values in one fixed
 * order. insert, update and delete each pass a callable to CoroutinesRoom.execute as a write. The
 * two lookups bind their single argument first, read a cursor in a callable run as a
 * non-transactional read, and release the query once the cursor is closed.
 */
package app.dao.organization;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.api.model.ApiImage;
import app.articles.converter.DateConverter;
import app.articles.converter.ImageJson;
import app.organization.OrganizationItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

/**
 * Room access for the organizations table. The images list is written as text through
 * imagesConverter and updatedAt as a long through dateConverter, and both are read back through
 * the same converters.
 */
public final class OrganizationDao_Impl extends OrganizationDaoBase {
    /**
     * Every operation schedules its work on this database through CoroutinesRoom.execute.
     */
    public final RoomDatabase database;
    /**
     * Writes all seven columns, with parameter 1 taken from itemId. An item with itemId 42 either
     * creates row 42 or replaces the row already stored under that id.
     */
    public final EntityInsertionAdapter<OrganizationItem> insertAdapter;
    /**
     * Matches by o_id alone, so every other field of the passed item plays no part in which row is
     * removed. With itemId 42, the row with o_id 42 goes whatever its name or visibility.
     */
    public final EntityDeletionOrUpdateAdapter<OrganizationItem> deleteAdapter;
    /**
     * Rewrites all seven columns of the row whose o_id equals the item's id. It binds eight
     * parameters, and the eighth is that id again.
     */
    public final EntityDeletionOrUpdateAdapter<OrganizationItem> updateAdapter;
    /**
     * Used by the insert and update adapters and by both queries, so the text written by toJson is
     * the text that fromJson later reads back.
     */
    public final ImageJson imagesConverter = new ImageJson();
    /**
     * Turns updatedAt into the long stored in o_updated_at on write and back into a DateTime on
     * read. Both directions use this one instance.
     */
    public final DateConverter dateConverter = new DateConverter();

    public OrganizationDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<OrganizationItem>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means inserting an item whose o_id already exists overwrites that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `organizations` (`o_id`,`o_name`,`o_description`,`o_images`,`o_url`,`o_is_visible`,`o_updated_at`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, OrganizationItem entity) {
                // Bind order must follow the column list above: 1 id, 2 name, 3 description, 4
                // images, 5 url, 6 visible, 7 updated_at.
                long itemId = entity.itemId;
                stmt.mDelegate.bindLong(1, itemId);
                String name = entity.name;
                if (name == null) {
                    stmt.mDelegate.bindNull(2);
                } else {
                    stmt.mDelegate.bindString(2, name);
                }
                String description = entity.description;
                if (description == null) {
                    stmt.mDelegate.bindNull(3);
                } else {
                    stmt.mDelegate.bindString(3, description);
                }
                String imagesJson = imagesConverter.toJson(entity.images);
                stmt.mDelegate.bindString(4, imagesJson);
                String url = entity.url;
                if (url == null) {
                    stmt.mDelegate.bindNull(5);
                } else {
                    stmt.mDelegate.bindString(5, url);
                }
                // Stored as 1 or 0. getOrganizationsOfPlaceCategory filters on o_is_visible = 1, so only rows
                // written as visible match there.
                long visible = entity.isVisible ? 1L : 0L;
                stmt.mDelegate.bindLong(6, visible);
                long updatedAt = dateConverter.toMillis(entity.updatedAt);
                stmt.mDelegate.bindLong(7, updatedAt);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<OrganizationItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `organizations` WHERE `o_id` = ?";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, OrganizationItem entity) {
                long itemId = entity.itemId;
                stmt.mDelegate.bindLong(1, itemId);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<OrganizationItem>(database) {
            @Override
            public String createQuery() {
                // o_id is set to the same id used in the WHERE clause, so the key never changes.
                // OR REPLACE settles any other uniqueness conflict by removing the conflicting
                // row.
                return "UPDATE OR REPLACE `organizations` SET `o_id` = ?,`o_name` = ?,`o_description` = ?,`o_images` = ?,`o_url` = ?,`o_is_visible` = ?,`o_updated_at` = ? WHERE `o_id` = ?";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, OrganizationItem entity) {
                // Parameters 1 to 7 are bound exactly as in the insert adapter, so both statements
                // store identical values for the same item. A change to one bind sequence must be
                // copied to the other.
                long itemId = entity.itemId;
                stmt.mDelegate.bindLong(1, itemId);
                String name = entity.name;
                if (name == null) {
                    stmt.mDelegate.bindNull(2);
                } else {
                    stmt.mDelegate.bindString(2, name);
                }
                String description = entity.description;
                if (description == null) {
                    stmt.mDelegate.bindNull(3);
                } else {
                    stmt.mDelegate.bindString(3, description);
                }
                String imagesJson = imagesConverter.toJson(entity.images);
                stmt.mDelegate.bindString(4, imagesJson);
                String url = entity.url;
                if (url == null) {
                    stmt.mDelegate.bindNull(5);
                } else {
                    stmt.mDelegate.bindString(5, url);
                }
                long visible = entity.isVisible ? 1L : 0L;
                stmt.mDelegate.bindLong(6, visible);
                long updatedAt = dateConverter.toMillis(entity.updatedAt);
                stmt.mDelegate.bindLong(7, updatedAt);
                // key for the WHERE clause
                long whereItemId = entity.itemId;
                // Parameter 8 is the WHERE key and is the item's own id, so an item that was never
                // stored updates 0 rows.
                stmt.mDelegate.bindLong(8, whereItemId);
            }
        };
    }

    /**
     * Runs InsertOrganizationCallable, built from this DAO and the item, as a write. The Long the
     * coroutine resumes with is whatever that callable returns.
     */
    @Override
    public Object insert(OrganizationItem organization, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertOrganizationCallable(this, organization), continuation);
    }

    /**
     * Runs UpdateOrganizationCallable as a write. The Integer result comes from that callable.
     */
    @Override
    public Object update(OrganizationItem organization, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateOrganizationCallable(this, organization), continuation);
    }

    /**
     * Runs DeleteOrganizationCallable as a write. The Integer result comes from that callable.
     */
    @Override
    public Object delete(OrganizationItem organization, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteOrganizationCallable(this, organization), continuation);
    }

    @Override
    public Object findOrganizationById(final long organizationId, Continuation<? super OrganizationItem> continuation) {
        // Looks up a single organization by its o_id.
        final String sql = "SELECT * FROM organizations WHERE o_id = ?";
        // One argument slot is acquired and filled before execute, so the callable always runs a
        // fully bound query.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        query.bindLong(1, organizationId);
        // The false flag runs this read outside a transaction.
        return CoroutinesRoom.execute(this.database, false, new Callable<OrganizationItem>() {
            @Override
            public OrganizationItem call() {
                final String columnId = "o_id";
                final String columnName = "o_name";
                final String columnDescription = "o_description";
                final String columnImages = "o_images";
                final String columnUrl = "o_url";
                final String columnIsVisible = "o_is_visible";
                final String columnUpdatedAt = "o_updated_at";
                final RoomDatabase db = database;
                final RoomSQLiteQuery roomQuery = query;
                final Cursor cursor = DBUtil.query(db, roomQuery, false, null);
                try {
                    // Each getColumnIndexOrThrow throws if its column is missing, before any row
                    // is read. SELECT * must therefore keep returning all seven o_ columns.
                    final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, columnId);
                    final int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, columnName);
                    final int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, columnDescription);
                    final int indexOfImages = CursorUtil.getColumnIndexOrThrow(cursor, columnImages);
                    final int indexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, columnUrl);
                    final int indexOfIsVisible = CursorUtil.getColumnIndexOrThrow(cursor, columnIsVisible);
                    final int indexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, columnUpdatedAt);
                    OrganizationItem result = null;
                    // Only the first row is read. If no row has that o_id, the result stays null.
                    if (cursor.moveToFirst()) {
                        final long id = cursor.getLong(indexOfId);
                        final String name = cursor.getString(indexOfName);
                        final String description = cursor.getString(indexOfDescription);
                        final String imagesJson = cursor.getString(indexOfImages);
                        // The stored text must stay readable by fromJson, since it was produced by
                        // toJson on write.
                        final List<ApiImage> images = imagesConverter.fromJson(imagesJson);
                        final String url = cursor.getString(indexOfUrl);
                        final int visibleFlag = cursor.getInt(indexOfIsVisible);
                        // Any non-zero stored value reads as visible, not only 1.
                        final boolean visible = visibleFlag != 0;
                        final long updatedAtMillis = cursor.getLong(indexOfUpdatedAt);
                        // The stored long goes back through the same dateConverter that produced
                        // it on write.
                        final hirondelle.date4j.DateTime updatedAt = dateConverter.toDateTime(updatedAtMillis);
                        result = new OrganizationItem(id, name, description, images, url, visible, updatedAt);
                    }
                    return result;
                } finally {
                    // The cursor is closed first, and only then is the query released, which
                    // returns it to Room's shared pool.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getOrganizationsOfPlaceCategory(final long placeCategoryId, Continuation<? super List<OrganizationItem>> continuation) {
        // Returns visible organizations with at least one event at a place in the given category.
        // GROUP BY o_id makes each one appear once, however many of its events match.
        final String sql = "SELECT organizations.* FROM events JOIN organizations ON e_organization_id = o_id WHERE e_place_id IN (SELECT p_id FROM places WHERE p_categoryId = ?) AND o_is_visible = 1 GROUP BY o_id HAVING COUNT(e_id) > 0";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        query.bindLong(1, placeCategoryId);
        // Each row is mapped exactly as in findOrganizationById. A change to the columns or
        // converters must be made in both methods.
        return CoroutinesRoom.execute(this.database, false, new Callable<List<OrganizationItem>>() {
            @Override
            public List<OrganizationItem> call() {
                final String columnId = "o_id";
                final String columnName = "o_name";
                final String columnDescription = "o_description";
                final String columnImages = "o_images";
                final String columnUrl = "o_url";
                final String columnIsVisible = "o_is_visible";
                final String columnUpdatedAt = "o_updated_at";
                // Uses the query bound above, which is released in finally after the cursor
                // closes.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, columnId);
                    final int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, columnName);
                    final int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, columnDescription);
                    final int indexOfImages = CursorUtil.getColumnIndexOrThrow(cursor, columnImages);
                    final int indexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, columnUrl);
                    final int indexOfIsVisible = CursorUtil.getColumnIndexOrThrow(cursor, columnIsVisible);
                    final int indexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, columnUpdatedAt);
                    // Sized from the row count. An empty result gives an empty list, never null.
                    List<OrganizationItem> organizations = new ArrayList<>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each result row
                    // once and in query order.
                    while (cursor.moveToNext()) {
                        final long id = cursor.getLong(indexOfId);
                        final String name = cursor.getString(indexOfName);
                        final String description = cursor.getString(indexOfDescription);
                        final String imagesJson = cursor.getString(indexOfImages);
                        final List<ApiImage> images = imagesConverter.fromJson(imagesJson);
                        final String url = cursor.getString(indexOfUrl);
                        final int visibleFlag = cursor.getInt(indexOfIsVisible);
                        final boolean visible = visibleFlag != 0;
                        final long updatedAtMillis = cursor.getLong(indexOfUpdatedAt);
                        final hirondelle.date4j.DateTime updatedAt = dateConverter.toDateTime(updatedAtMillis);
                        final OrganizationItem item = new OrganizationItem(id, name, description, images, url, visible, updatedAt);
                        organizations.add(item);
                    }
                    return organizations;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
