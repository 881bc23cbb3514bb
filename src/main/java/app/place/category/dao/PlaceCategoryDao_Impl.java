/*
 * Maps rows of the place_categories table to PlaceCategoryItem objects and back for a Room
 * database, extending PlaceCategoriesDbStorage. Writes use three entity adapters and one shared
 * single-column update statement, all built once in the constructor and reused for the life of the
 * DAO. Reads either suspend once and return a result, or return an RxJava Flowable that Room
 * re-queries whenever place_categories is invalidated by a write. Every read decodes the same
 * fourteen columns by name: 0/1 becomes a boolean, a long becomes a DateTime through the shared
 * DateConverter, JSON text becomes an image list through ImageJson, and NULL becomes null for
 * distance and color. The batch distance update delegates to the parent class's own logic but
 * wraps it in a single database transaction.
 */
package app.place.category.dao;

import android.database.Cursor;
import androidx.room.RoomDatabaseKt;

import app.api.model.ApiImage;
import app.articles.converter.DateConverter;
import app.articles.converter.ImageJson;
import app.place.category.PlaceCategoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Every method here works on the one table place_categories; the column names in the createQuery
 * strings and in the getColumnIndexOrThrow lookups must stay in step with the entity, or a read
 * throws IllegalArgumentException at the first lookup of a missing column.
 */
public final class PlaceCategoryDao_Impl extends PlaceCategoriesDbStorage {
   /**
    * The one database handle shared by every adapter, statement and query below; its invalidation
    * tracking is what makes the Flowables re-emit after a write.
    */
   public final RoomDatabase database;
   /**
    * Built once per DAO and reused for every insert, so bind must set every placeholder on each
    * call rather than relying on values left from an earlier item.
    */
   public final androidx.room.EntityInsertionAdapter<PlaceCategoryItem> insertionAdapter;
   public final androidx.room.EntityDeletionOrUpdateAdapter<PlaceCategoryItem> deletionAdapter;
   public final androidx.room.EntityDeletionOrUpdateAdapter<PlaceCategoryItem> updateAdapter;
   /**
    * Prepared once and shared between calls; only one caller at a time holds the cached statement,
    * and updatePlaceCategoryLocation gives it back in its finally block.
    */
   public final SharedSQLiteStatement updateDistanceStatement;
   /**
    * One converter instance serves both directions, toMillis when binding pc_updated_at and
    * toDateTime when reading it, so a stored timestamp round-trips only as far as these two
    * methods are inverses of each other.
    */
   public final DateConverter timestampConverter = new DateConverter();
   /**
    * Turns the image list into the single JSON text value kept in pc_images, and parses it back on
    * every read.
    */
   public final ImageJson imageListConverter = new ImageJson();

   public PlaceCategoryDao_Impl(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // The fourteen placeholders follow the column list order, which bind must match index
            // by index; OR REPLACE makes inserting an item that conflicts with an existing row on
            // a unique key overwrite that row instead of failing.
            return "INSERT OR REPLACE INTO `place_categories` (`pc_id`,`pc_title`,`pc_description`,`pc_order`,`pc_parent_id`,`pc_is_visible`,`pc_updated_at`,`pc_is_in_filter`,`pc_center_lat`,`pc_center_lon`,`pc_distance`,`pc_images`,`pc_color`,`pc_description_extra`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(FrameworkSQLiteStatement statement, Object entity) {
            // Nullable text columns go through bindNull because Android's bindString rejects a
            // null argument with IllegalArgumentException.
            PlaceCategoryItem item = (PlaceCategoryItem)entity;
            statement.mDelegate.bindLong(1, item.getPlaceCategoryId());
            if (item.getTitle() == null) {
               statement.mDelegate.bindNull(2);
            } else {
               statement.mDelegate.bindString(2, item.getTitle());
            }

            if (item.getDescription() == null) {
               statement.mDelegate.bindNull(3);
            } else {
               statement.mDelegate.bindString(3, item.getDescription());
            }

            statement.mDelegate.bindLong(4, item.getOrder());
            statement.mDelegate.bindLong(5, item.getParentId());
            // Booleans are stored as 1 or 0; every reader treats any non-zero integer as true, so
            // a row holding 2 in pc_is_visible would still read as visible.
            statement.mDelegate.bindLong(6, item.isVisible() ? 1 : 0);
            // pc_updated_at holds whatever long the converter produces; readers pass the raw long
            // straight back to toDateTime.
            long updatedAt = PlaceCategoryDao_Impl.this.timestampConverter.toMillis(item.getUpdatedAt());
            statement.mDelegate.bindLong(7, updatedAt);
            statement.mDelegate.bindLong(8, item.isInFilter() ? 1 : 0);
            // Coordinates are primitive doubles, so they are always bound and have no NULL case,
            // unlike distance just below.
            statement.mDelegate.bindDouble(9, item.getCenterLat());
            statement.mDelegate.bindDouble(10, item.getCenterLon());
            // A null distance is stored as SQL NULL rather than 0, because observeNearestRootCategories relies on
            // pc_distance IS NOT NULL to skip categories without a distance.
            Float distance = item.getDistance();
            if (distance == null) {
               statement.mDelegate.bindNull(11);
            } else {
               // The Float is widened to double for binding; for example 120.5f is stored as 120.5
               // and read back through getFloat as 120.5f.
               statement.mDelegate.bindDouble(11, distance.floatValue());
            }

            // The whole image list is stored as one JSON text value produced by the shared
            // converter.
            String images = PlaceCategoryDao_Impl.this.imageListConverter.toJson(item.getImages());
            statement.mDelegate.bindString(12, images);

            // A NULL color means no color and stays distinct from the integer 0; readers check
            // isNull before getInt to keep the two cases apart.
            Integer color = item.getColor();
            if (color == null) {
               statement.mDelegate.bindNull(13);
            } else {
               statement.mDelegate.bindLong(13, color.intValue());
            }

            if (item.getDescriptionExtra() == null) {
               statement.mDelegate.bindNull(14);
            } else {
               statement.mDelegate.bindString(14, item.getDescriptionExtra());
            }
         }
      };
      // Deletion matches on pc_id alone, so only the id of the passed item matters and its other
      // fields may be stale.
      this.deletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM `place_categories` WHERE `pc_id` = ?";
         }

         @Override
         public void bind(FrameworkSQLiteStatement statement, Object entity) {
            statement.mDelegate.bindLong(1, ((PlaceCategoryItem)entity).getPlaceCategoryId());
         }
      };
      this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // Same column order as the insert plus a fifteenth placeholder for the WHERE clause;
            // OR REPLACE resolves a unique-key conflict caused by the new values by replacing the
            // conflicting row.
            return "UPDATE OR REPLACE `place_categories` SET `pc_id` = ?,`pc_title` = ?,`pc_description` = ?,`pc_order` = ?,`pc_parent_id` = ?,`pc_is_visible` = ?,`pc_updated_at` = ?,`pc_is_in_filter` = ?,`pc_center_lat` = ?,`pc_center_lon` = ?,`pc_distance` = ?,`pc_images` = ?,`pc_color` = ?,`pc_description_extra` = ? WHERE `pc_id` = ?";
         }

         @Override
         public void bind(FrameworkSQLiteStatement statement, Object entity) {
            PlaceCategoryItem item = (PlaceCategoryItem)entity;
            // Placeholder 1 rewrites pc_id to the item's own id and placeholder 15 finds the row
            // by that same id, so an update keeps the row's id; an item whose id has no row
            // changes nothing.
            statement.mDelegate.bindLong(1, item.getPlaceCategoryId());
            if (item.getTitle() == null) {
               statement.mDelegate.bindNull(2);
            } else {
               statement.mDelegate.bindString(2, item.getTitle());
            }

            if (item.getDescription() == null) {
               statement.mDelegate.bindNull(3);
            } else {
               statement.mDelegate.bindString(3, item.getDescription());
            }

            statement.mDelegate.bindLong(4, item.getOrder());
            statement.mDelegate.bindLong(5, item.getParentId());
            statement.mDelegate.bindLong(6, item.isVisible() ? 1 : 0);
            long updatedAt = PlaceCategoryDao_Impl.this.timestampConverter.toMillis(item.getUpdatedAt());
            statement.mDelegate.bindLong(7, updatedAt);
            statement.mDelegate.bindLong(8, item.isInFilter() ? 1 : 0);
            statement.mDelegate.bindDouble(9, item.getCenterLat());
            statement.mDelegate.bindDouble(10, item.getCenterLon());
            Float distance = item.getDistance();
            if (distance == null) {
               statement.mDelegate.bindNull(11);
            } else {
               statement.mDelegate.bindDouble(11, distance.floatValue());
            }

            String images = PlaceCategoryDao_Impl.this.imageListConverter.toJson(item.getImages());
            statement.mDelegate.bindString(12, images);

            Integer color = item.getColor();
            if (color == null) {
               statement.mDelegate.bindNull(13);
            } else {
               statement.mDelegate.bindLong(13, color.intValue());
            }

            if (item.getDescriptionExtra() == null) {
               statement.mDelegate.bindNull(14);
            } else {
               statement.mDelegate.bindString(14, item.getDescriptionExtra());
            }

            statement.mDelegate.bindLong(15, item.getPlaceCategoryId());
         }
      };
      // Changes only pc_distance for one id and leaves every other column as it is, unlike the
      // full-row update adapter.
      this.updateDistanceStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "UPDATE place_categories SET pc_distance = ? WHERE pc_id = ?";
         }
      };
   }

   /**
    * The true flag asks CoroutinesRoom to run the callable inside a transaction; the deletion
    * itself is done by DeletePlaceCategoryCallable, which receives this DAO and the item.
    */
   @Override
   public Object delete(PlaceCategoryItem entity, Continuation continuation) {
      PlaceCategoryItem item = (PlaceCategoryItem)entity;
      return CoroutinesRoom.execute(this.database, true, new DeletePlaceCategoryCallable(this, item), continuation);
   }

   @Override
   public Object getAll(Continuation<? super List<PlaceCategoryItem>> continuation) {
      // Hidden categories are filtered out in SQL, so only rows with pc_is_visible = 1 come back;
      // the query takes no arguments, hence the count of 0.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM place_categories WHERE pc_is_visible = 1", 0);
      // false means this single SELECT runs without a wrapping transaction.
      return CoroutinesRoom.execute(this.database, false, new Callable<List<PlaceCategoryItem>>() {
         @Override
         public List<PlaceCategoryItem> call() {
            // Both the cursor and the pooled query are freed in the finally block, so an exception
            // while decoding a row still releases them; once released the RoomSQLiteQuery returns
            // to Room's pool and must not be touched again.
            Cursor cursor = DBUtil.query(PlaceCategoryDao_Impl.this.database, query, false, null);
            ArrayList<PlaceCategoryItem> items;
            try {
               // Column positions are resolved by name once before the loop and reused for every
               // row.
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_id");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_title");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_description");
               int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_order");
               int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_parent_id");
               int isVisibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_is_visible");
               int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_updated_at");
               int isInFilterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_is_in_filter");
               int centerLatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_center_lat");
               int centerLonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_center_lon");
               int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_distance");
               int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_images");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_color");
               int descriptionExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_description_extra");
               // Capacity comes from the row count so the list never grows while filling; with no
               // matching rows the result is an empty list, not null.
               items = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  long id = cursor.getLong(idIndex);
                  String title = cursor.getString(titleIndex);
                  String description = cursor.getString(descriptionIndex);
                  int order = cursor.getInt(orderIndex);
                  long parentId = cursor.getLong(parentIdIndex);
                  boolean isVisible = cursor.getInt(isVisibleIndex) != 0;
                  hirondelle.date4j.DateTime updatedAt = PlaceCategoryDao_Impl.this.timestampConverter.toDateTime(cursor.getLong(updatedAtIndex));
                  boolean isInFilter = cursor.getInt(isInFilterIndex) != 0;
                  double centerLat = cursor.getDouble(centerLatIndex);
                  double centerLon = cursor.getDouble(centerLonIndex);
                  // Checking isNull first keeps a missing distance as null; getFloat on a NULL
                  // column returns 0.0 on Android cursors, which would be indistinguishable from a
                  // real distance of zero.
                  Float distance = cursor.isNull(distanceIndex) ? null : Float.valueOf(cursor.getFloat(distanceIndex));
                  // Each row's image JSON is parsed into a new list by the shared converter.
                  List<ApiImage> images = PlaceCategoryDao_Impl.this.imageListConverter.fromJson(cursor.getString(imagesIndex));
                  Integer color = cursor.isNull(colorIndex) ? null : Integer.valueOf(cursor.getInt(colorIndex));
                  String descriptionExtra = cursor.getString(descriptionExtraIndex);
                  items.add(new PlaceCategoryItem(id, title, description, order, parentId, isVisible, updatedAt, isInFilter, centerLat, centerLon, distance, images, color, descriptionExtra));
               }
            } finally {
               cursor.close();
               query.release();
            }

            return items;
         }
      }, continuation);
   }

   @Override
   public Object getRootCategories(Continuation<? super List<PlaceCategoryItem>> continuation) {
      // Root categories are those whose pc_parent_id is 0; with the visibility filter, a hidden
      // root and every child category are excluded.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM place_categories WHERE pc_parent_id = 0 AND pc_is_visible = 1", 0);
      return CoroutinesRoom.execute(this.database, false, new Callable<List<PlaceCategoryItem>>() {
         @Override
         public List<PlaceCategoryItem> call() {
            Cursor cursor = DBUtil.query(PlaceCategoryDao_Impl.this.database, query, false, null);
            ArrayList<PlaceCategoryItem> items;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_id");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_title");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_description");
               int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_order");
               int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_parent_id");
               int isVisibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_is_visible");
               int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_updated_at");
               int isInFilterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_is_in_filter");
               int centerLatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_center_lat");
               int centerLonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_center_lon");
               int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_distance");
               int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_images");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_color");
               int descriptionExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_description_extra");
               items = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  long id = cursor.getLong(idIndex);
                  String title = cursor.getString(titleIndex);
                  String description = cursor.getString(descriptionIndex);
                  int order = cursor.getInt(orderIndex);
                  long parentId = cursor.getLong(parentIdIndex);
                  boolean isVisible = cursor.getInt(isVisibleIndex) != 0;
                  hirondelle.date4j.DateTime updatedAt = PlaceCategoryDao_Impl.this.timestampConverter.toDateTime(cursor.getLong(updatedAtIndex));
                  boolean isInFilter = cursor.getInt(isInFilterIndex) != 0;
                  double centerLat = cursor.getDouble(centerLatIndex);
                  double centerLon = cursor.getDouble(centerLonIndex);
                  Float distance = cursor.isNull(distanceIndex) ? null : Float.valueOf(cursor.getFloat(distanceIndex));
                  List<ApiImage> images = PlaceCategoryDao_Impl.this.imageListConverter.fromJson(cursor.getString(imagesIndex));
                  Integer color = cursor.isNull(colorIndex) ? null : Integer.valueOf(cursor.getInt(colorIndex));
                  String descriptionExtra = cursor.getString(descriptionExtraIndex);
                  items.add(new PlaceCategoryItem(id, title, description, order, parentId, isVisible, updatedAt, isInFilter, centerLat, centerLon, distance, images, color, descriptionExtra));
               }
            } finally {
               cursor.close();
               query.release();
            }

            return items;
         }
      }, continuation);
   }

   @Override
   public Object getPlaceCategory(long placeCategoryId, Continuation<? super PlaceCategoryItem> continuation) {
      // There is no visibility filter here, so a hidden category is still returned when asked for
      // by id.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM place_categories WHERE pc_id = ?", 1);
      // The id is bound before execute, so the callable runs against a fully prepared query.
      query.bindLong(1, placeCategoryId);
      return CoroutinesRoom.execute(this.database, false, new Callable<PlaceCategoryItem>() {
         @Override
         public PlaceCategoryItem call() {
            Cursor cursor = DBUtil.query(PlaceCategoryDao_Impl.this.database, query, false, null);
            PlaceCategoryItem item;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_id");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_title");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_description");
               int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_order");
               int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_parent_id");
               int isVisibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_is_visible");
               int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_updated_at");
               int isInFilterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_is_in_filter");
               int centerLatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_center_lat");
               int centerLonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_center_lon");
               int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_distance");
               int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_images");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_color");
               int descriptionExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_description_extra");
               // Only the first row is read; when no row has this id the result is null instead of
               // an exception.
               if (cursor.moveToFirst()) {
                  long id = cursor.getLong(idIndex);
                  String title = cursor.getString(titleIndex);
                  String description = cursor.getString(descriptionIndex);
                  int order = cursor.getInt(orderIndex);
                  long parentId = cursor.getLong(parentIdIndex);
                  boolean isVisible = cursor.getInt(isVisibleIndex) != 0;
                  hirondelle.date4j.DateTime updatedAt = PlaceCategoryDao_Impl.this.timestampConverter.toDateTime(cursor.getLong(updatedAtIndex));
                  boolean isInFilter = cursor.getInt(isInFilterIndex) != 0;
                  double centerLat = cursor.getDouble(centerLatIndex);
                  double centerLon = cursor.getDouble(centerLonIndex);
                  Float distance = cursor.isNull(distanceIndex) ? null : Float.valueOf(cursor.getFloat(distanceIndex));
                  List<ApiImage> images = PlaceCategoryDao_Impl.this.imageListConverter.fromJson(cursor.getString(imagesIndex));
                  Integer color = cursor.isNull(colorIndex) ? null : Integer.valueOf(cursor.getInt(colorIndex));
                  String descriptionExtra = cursor.getString(descriptionExtraIndex);
                  item = new PlaceCategoryItem(id, title, description, order, parentId, isVisible, updatedAt, isInFilter, centerLat, centerLon, distance, images, color, descriptionExtra);
               } else {
                  item = null;
               }
            } finally {
               cursor.close();
               query.release();
            }

            return item;
         }
      }, continuation);
   }

   /**
    * Like delete, this runs inside a transaction, and the write itself is done by
    * InsertPlaceCategoryCallable with this DAO and the item.
    */
   @Override
   public Object insert(PlaceCategoryItem entity, Continuation continuation) {
      PlaceCategoryItem item = (PlaceCategoryItem)entity;
      return CoroutinesRoom.execute(this.database, true, new InsertPlaceCategoryCallable(this, item), continuation);
   }

   @Override
   public io.reactivex.Flowable<List<PlaceCategoryItem>> observeNearestRootCategories() {
      // Keeps only visible roots that have a distance, nearest first, capped at two rows; for
      // example roots with distances 350.0, NULL and 120.5 yield 120.5 then 350.0, and the NULL
      // one is skipped.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM place_categories WHERE pc_parent_id = 0 AND pc_is_visible = 1 AND pc_distance IS NOT NULL ORDER BY pc_distance ASC LIMIT 2", 0);
      // RxRoom re-runs the callable each time place_categories is invalidated, so a distance
      // written through updatePlaceCategoryLocation leads to a fresh list being emitted.
      return RxRoom.createFlowable(this.database, false, new String[]{"place_categories"}, new Callable<List<PlaceCategoryItem>>() {
         @Override
         public List<PlaceCategoryItem> call() {
            // Each run opens its own cursor on the same query object, which stays acquired for as
            // long as the Flowable can re-run it.
            Cursor cursor = DBUtil.query(PlaceCategoryDao_Impl.this.database, query, false, null);
            ArrayList<PlaceCategoryItem> items;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_id");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_title");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_description");
               int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_order");
               int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_parent_id");
               int isVisibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_is_visible");
               int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_updated_at");
               int isInFilterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_is_in_filter");
               int centerLatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_center_lat");
               int centerLonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_center_lon");
               int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_distance");
               int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_images");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_color");
               int descriptionExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_description_extra");
               items = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  long id = cursor.getLong(idIndex);
                  String title = cursor.getString(titleIndex);
                  String description = cursor.getString(descriptionIndex);
                  int order = cursor.getInt(orderIndex);
                  long parentId = cursor.getLong(parentIdIndex);
                  boolean isVisible;
                  if (cursor.getInt(isVisibleIndex) != 0) {
                     isVisible = true;
                  } else {
                     isVisible = false;
                  }

                  hirondelle.date4j.DateTime updatedAt = PlaceCategoryDao_Impl.this.timestampConverter.toDateTime(cursor.getLong(updatedAtIndex));
                  boolean isInFilter = cursor.getInt(isInFilterIndex) != 0;
                  double centerLat = cursor.getDouble(centerLatIndex);
                  double centerLon = cursor.getDouble(centerLonIndex);
                  Float distance = cursor.isNull(distanceIndex) ? null : Float.valueOf(cursor.getFloat(distanceIndex));
                  List<ApiImage> images = PlaceCategoryDao_Impl.this.imageListConverter.fromJson(cursor.getString(imagesIndex));
                  Integer color;
                  if (cursor.isNull(colorIndex)) {
                     color = null;
                  } else {
                     color = cursor.getInt(colorIndex);
                  }

                  String descriptionExtra = cursor.getString(descriptionExtraIndex);
                  items.add(new PlaceCategoryItem(id, title, description, order, parentId, isVisible, updatedAt, isInFilter, centerLat, centerLon, distance, images, color, descriptionExtra));
               }
            } finally {
               // Only the cursor is closed here; the query must survive for later runs and is
               // released in finalize instead.
               cursor.close();
            }

            return items;
         }

         // Returns the pooled query once this callable is garbage collected, when the Flowable can
         // no longer re-run it.
         @Override
         public void finalize() {
            query.release();
         }
      });
   }

   @Override
   public io.reactivex.Flowable<List<PlaceCategoryItem>> observeRootCategories() {
      // Same filter as getRootCategories, but returned as a stream tied to the place_categories table.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM place_categories WHERE pc_parent_id = 0 AND pc_is_visible = 1", 0);
      // Each emission rebuilds the list from scratch, so subscribers never see a partly updated
      // list; a table with no visible roots yields an empty list.
      return RxRoom.createFlowable(this.database, false, new String[]{"place_categories"}, new Callable<List<PlaceCategoryItem>>() {
         @Override
         public List<PlaceCategoryItem> call() {
            Cursor cursor = DBUtil.query(PlaceCategoryDao_Impl.this.database, query, false, null);
            ArrayList<PlaceCategoryItem> items;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_id");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_title");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_description");
               int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_order");
               int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_parent_id");
               int isVisibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_is_visible");
               int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_updated_at");
               int isInFilterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_is_in_filter");
               int centerLatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_center_lat");
               int centerLonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_center_lon");
               int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_distance");
               int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_images");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_color");
               int descriptionExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_description_extra");
               items = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  long id = cursor.getLong(idIndex);
                  String title = cursor.getString(titleIndex);
                  String description = cursor.getString(descriptionIndex);
                  int order = cursor.getInt(orderIndex);
                  long parentId = cursor.getLong(parentIdIndex);
                  boolean isVisible;
                  if (cursor.getInt(isVisibleIndex) != 0) {
                     isVisible = true;
                  } else {
                     isVisible = false;
                  }

                  hirondelle.date4j.DateTime updatedAt = PlaceCategoryDao_Impl.this.timestampConverter.toDateTime(cursor.getLong(updatedAtIndex));
                  boolean isInFilter = cursor.getInt(isInFilterIndex) != 0;
                  double centerLat = cursor.getDouble(centerLatIndex);
                  double centerLon = cursor.getDouble(centerLonIndex);
                  Float distance = cursor.isNull(distanceIndex) ? null : Float.valueOf(cursor.getFloat(distanceIndex));
                  List<ApiImage> images = PlaceCategoryDao_Impl.this.imageListConverter.fromJson(cursor.getString(imagesIndex));
                  Integer color;
                  if (cursor.isNull(colorIndex)) {
                     color = null;
                  } else {
                     color = cursor.getInt(colorIndex);
                  }

                  String descriptionExtra = cursor.getString(descriptionExtraIndex);
                  items.add(new PlaceCategoryItem(id, title, description, order, parentId, isVisible, updatedAt, isInFilter, centerLat, centerLon, distance, images, color, descriptionExtra));
               }
            } finally {
               cursor.close();
            }

            return items;
         }

         @Override
         public void finalize() {
            query.release();
         }
      });
   }

   @Override
   public io.reactivex.Flowable<PlaceCategoryItem> observePlaceCategory(long placeCategoryId) {
      // The id is bound once, so every re-run of this Flowable reads the same category.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM place_categories WHERE pc_id = ?", 1);
      query.bindLong(1, placeCategoryId);
      return RxRoom.createFlowable(this.database, false, new String[]{"place_categories"}, new Callable<PlaceCategoryItem>() {
         @Override
         public PlaceCategoryItem call() {
            Cursor cursor = DBUtil.query(PlaceCategoryDao_Impl.this.database, query, false, null);
            PlaceCategoryItem item;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_id");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_title");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_description");
               int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_order");
               int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_parent_id");
               int isVisibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_is_visible");
               int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_updated_at");
               int isInFilterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_is_in_filter");
               int centerLatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_center_lat");
               int centerLonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_center_lon");
               int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_distance");
               int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_images");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_color");
               int descriptionExtraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pc_description_extra");
               // When the row is missing the callable returns null rather than an item.
               if (cursor.moveToFirst()) {
                  long id = cursor.getLong(idIndex);
                  String title = cursor.getString(titleIndex);
                  String description = cursor.getString(descriptionIndex);
                  int order = cursor.getInt(orderIndex);
                  long parentId = cursor.getLong(parentIdIndex);
                  boolean isVisible = cursor.getInt(isVisibleIndex) != 0;
                  hirondelle.date4j.DateTime updatedAt = PlaceCategoryDao_Impl.this.timestampConverter.toDateTime(cursor.getLong(updatedAtIndex));
                  boolean isInFilter = cursor.getInt(isInFilterIndex) != 0;
                  double centerLat = cursor.getDouble(centerLatIndex);
                  double centerLon = cursor.getDouble(centerLonIndex);
                  Float distance = cursor.isNull(distanceIndex) ? null : Float.valueOf(cursor.getFloat(distanceIndex));
                  List<ApiImage> images = PlaceCategoryDao_Impl.this.imageListConverter.fromJson(cursor.getString(imagesIndex));
                  Integer color = cursor.isNull(colorIndex) ? null : Integer.valueOf(cursor.getInt(colorIndex));
                  String descriptionExtra = cursor.getString(descriptionExtraIndex);
                  item = new PlaceCategoryItem(id, title, description, order, parentId, isVisible, updatedAt, isInFilter, centerLat, centerLon, distance, images, color, descriptionExtra);
               } else {
                  item = null;
               }
            } finally {
               cursor.close();
            }

            return item;
         }

         @Override
         public void finalize() {
            query.release();
         }
      });
   }

   /**
    * Runs UpdatePlaceCategoryCallable with this DAO and the item inside a transaction, as insert
    * and delete do.
    */
   @Override
   public Object update(PlaceCategoryItem entity, Continuation continuation) {
      PlaceCategoryItem item = (PlaceCategoryItem)entity;
      return CoroutinesRoom.execute(this.database, true, new UpdatePlaceCategoryCallable(this, item), continuation);
   }

   @Override
   public Object updatePlaceCategoriesLocations(final List<Long> placeCategoryIds, final List<Float> distances, Continuation<? super Unit> continuation) {
      // withTransaction suspends until the block finishes and commits only if it completes without
      // throwing, so the writes made by the parent logic are kept all together or not at all; the
      // two lists are handed over unchanged and their pairing is left to that logic.
      return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
         @Override
         public Object invoke(Continuation<? super Unit> transactionContinuation) {
            // Runs the storage's own update logic inside the database transaction
            return PlaceCategoryDao_Impl.super.updatePlaceCategoriesLocations(placeCategoryIds, distances, transactionContinuation);
         }
      }, continuation);
   }

   /**
    * The result is the number of rows whose pc_id matched; 0 means no category has that id and
    * nothing was written.
    */
   @Override
   public Object updatePlaceCategoryLocation(final long placeCategoryId, final float distance, Continuation<? super Integer> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
         @Override
         public Integer call() {
            // acquire hands out the cached statement when it is free and locks it; the lock must
            // be cleared in the finally block below, or the cached statement is never handed out
            // again.
            FrameworkSQLiteStatement statement = (FrameworkSQLiteStatement) PlaceCategoryDao_Impl.this.updateDistanceStatement.acquire();
            // Placeholder 1 is the new distance and 2 is the id, matching the SET then WHERE order
            // of the shared query; the float is widened to double.
            statement.mDelegate.bindDouble(1, distance);
            statement.mDelegate.bindLong(2, placeCategoryId);
            // The explicit transaction brackets the single update so that Room can notify
            // place_categories observers when endTransaction runs, which is what makes the
            // Flowables above re-emit.
            PlaceCategoryDao_Impl.this.database.beginTransaction();

            Integer updatedRows;
            try {
               updatedRows = statement.executeUpdateDelete();
               // setTransactionSuccessful has to come after the update and before endTransaction;
               // without it endTransaction rolls the change back while still returning the row
               // count.
               PlaceCategoryDao_Impl.this.database.setTransactionSuccessful();
            } finally {
               PlaceCategoryDao_Impl.this.database.endTransaction();
               // Hands the shared statement back so it can be reused
               SharedSQLiteStatement sharedStatement = PlaceCategoryDao_Impl.this.updateDistanceStatement;
               // Only the cached statement carries the lock flag; if acquire had to build a
               // separate statement because the cached one was busy, there is nothing to unlock
               // here.
               if (statement == sharedStatement.mStmt) {
                  sharedStatement.mLock.set(false);
               }
            }

            return updatedRows;
         }
      }, continuation);
   }
}
