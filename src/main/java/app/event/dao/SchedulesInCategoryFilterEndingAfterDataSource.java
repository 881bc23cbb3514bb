/*
 * Builds one page of EventWithPlaceImages entries for Room's limit/offset paging from a query that
 * joins events, their places and place categories. The constructor forwards the query, transaction
 * flag and watched tables to LimitOffsetDataSource and keeps the owner, which is the only route to
 * the shared date and JSON list converters. convertRows looks up every column index once. For each
 * row it then builds an EventItem only when some e_ column holds a value, fills the place fields
 * from p_ columns and the category title from pc_title_1, and attaches the event last. Entries
 * keep cursor order.
 */
package app.event.dao;

import android.database.Cursor;

import app.event.EventItem;
import app.event.EventWithPlaceImages;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

/**
 * Paging source that turns each row of a joined event and place query into one
 * EventWithPlaceImages, and convertRows maps the cursor of one page.
 */
public class SchedulesInCategoryFilterEndingAfterDataSource extends LimitOffsetDataSource<EventWithPlaceImages>
{ public final EventDaoImpl.SchedulesInCategoryFilterEndingAfterOwner owner;
  /**
   * tableNames go to the base class so it can watch those tables and invalidate this source when
   * they change; inTransaction decides whether its loads run inside a transaction.
   */
  public SchedulesInCategoryFilterEndingAfterDataSource(EventDaoImpl.SchedulesInCategoryFilterEndingAfterOwner holder, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
    super(database, query, inTransaction, tableNames);
    // convertRows dereferences owner for every converter call, so a null holder makes the first
    // row read throw.
    owner = holder;
  }

  @Override
  public List<EventWithPlaceImages> convertRows(final Cursor cursor)
    { final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "e_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "e_title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "e_description");
      final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(cursor, "e_start_at");
      final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(cursor, "e_end_at");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(cursor, "e_place_id");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(cursor, "e_images");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(cursor, "e_is_visible");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "e_updated_at");
      final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(cursor, "e_approve_state");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(cursor, "e_organization_id");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "e_is_favorite");
      final int _cursorIndexOfCustomNote = CursorUtil.getColumnIndexOrThrow(cursor, "e_custom_note");
      final int _cursorIndexOfIsWholeDay = CursorUtil.getColumnIndexOrThrow(cursor, "e_is_whole_day");
      final int _cursorIndexOfFeaturedLevel = CursorUtil.getColumnIndexOrThrow(cursor, "e_featured_level");
      final int _cursorIndexOfPlaceLocation = CursorUtil.getColumnIndexOrThrow(cursor, "e_place_location");
      final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "e_youtube_url");
      final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "e_embed_url");
      final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "e_pdf_url");
      final int _cursorIndexOfFilesUrls = CursorUtil.getColumnIndexOrThrow(cursor, "e_files_urls");
      final int _cursorIndexOfPlaceTitle = CursorUtil.getColumnIndexOrThrow(cursor, "p_title");
      final int _cursorIndexOfPlaceImages = CursorUtil.getColumnIndexOrThrow(cursor, "p_images");
      final int _cursorIndexOfHasEventsFromTo = CursorUtil.getColumnIndexOrThrow(cursor, "p_has_events_from_to");
      final int _cursorIndexOfEventsFrom = CursorUtil.getColumnIndexOrThrow(cursor, "p_events_from");
      final int _cursorIndexOfEventsTo = CursorUtil.getColumnIndexOrThrow(cursor, "p_events_to");
      // The only category column; it feeds setPlaceCategoryTitle, not any EventItem field.
      final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(cursor, "pc_title_1");
      // Sized to the rows in this page's cursor, and an empty cursor gives an empty list.
      final List<EventWithPlaceImages> _result = new ArrayList<EventWithPlaceImages>(cursor.getCount());
      // Each pass adds exactly one entry, so the list length always equals the number of rows
      // read.
      while (cursor.moveToNext()) {
        final EventItem _item;
        // no event for this row when every event column is null
        if(cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfStartAt) && cursor.isNull(_cursorIndexOfEndAt) && cursor.isNull(_cursorIndexOfPlaceId) && cursor.isNull(_cursorIndexOfImages) && cursor.isNull(_cursorIndexOfIsVisible) && cursor.isNull(_cursorIndexOfUpdatedAt) && cursor.isNull(_cursorIndexOfApproveState) && cursor.isNull(_cursorIndexOfOrganizationId) && cursor.isNull(_cursorIndexOfIsFavorite) && cursor.isNull(_cursorIndexOfCustomNote) && cursor.isNull(_cursorIndexOfIsWholeDay) && cursor.isNull(_cursorIndexOfFeaturedLevel) && cursor.isNull(_cursorIndexOfPlaceLocation) && cursor.isNull(_cursorIndexOfYoutubeUrl) && cursor.isNull(_cursorIndexOfEmbedUrl) && cursor.isNull(_cursorIndexOfPdfUrl) && cursor.isNull(_cursorIndexOfFilesUrls)) {
          // Reached only when all twenty e_ columns are null; p_ and pc_ columns play no part in
          // the test, so a row can carry a place but no event.
          _item = null;
        } else {
          // Once any event column is set, each field below is read without its own null check.
          _item = new EventItem();
          // The && chain stops at the first non-null column, so a row whose only value is
          // e_custom_note still builds a full EventItem here.
          _item.id = cursor.getLong(_cursorIndexOfId);
          _item.title = cursor.getString(_cursorIndexOfTitle);
          _item.description = cursor.getString(_cursorIndexOfDescription);
          // getLong returns a primitive that is boxed into Long, so the converter never receives
          // null here, even for a null column.
          final Long _tmp = cursor.getLong(_cursorIndexOfStartAt);
          // The date and JSON converters come from the owning factory's outer object and are
          // shared by every row.
          _item.startAt = owner.outer.dateConverter.toDateTime(_tmp);
          final Long _tmp_1 = cursor.getLong(_cursorIndexOfEndAt);
          _item.endAt = owner.outer.dateConverter.toDateTime(_tmp_1);
          _item.placeId = cursor.getLong(_cursorIndexOfPlaceId);
          final String _tmp_2 = cursor.getString(_cursorIndexOfImages);
          // Images are stored as JSON text and turned into an array here.
          _item.images = owner.outer.listConverter.fromJson(_tmp_2);
          final int _tmp_3 = cursor.getInt(_cursorIndexOfIsVisible);
          // Stored as an integer, and any nonzero value reads as true.
          _item.isVisible = _tmp_3 != 0;
          final Long _tmp_4 = cursor.getLong(_cursorIndexOfUpdatedAt);
          _item.updatedAt = owner.outer.dateConverter.toDateTime(_tmp_4);
          // approveState, organizationId and featuredLevel keep the raw stored integers.
          _item.approveState = cursor.getInt(_cursorIndexOfApproveState);
          _item.organizationId = cursor.getInt(_cursorIndexOfOrganizationId);
          final int _tmp_5 = cursor.getInt(_cursorIndexOfIsFavorite);
          // Same nonzero test as isVisible: a stored 1 or 5 sets the flag, and only 0 clears it.
          _item.isFavorite = _tmp_5 != 0;
          _item.customNote = cursor.getString(_cursorIndexOfCustomNote);
          final int _tmp_6 = cursor.getInt(_cursorIndexOfIsWholeDay);
          _item.isWholeDay = _tmp_6 != 0;
          _item.featuredLevel = cursor.getInt(_cursorIndexOfFeaturedLevel);
          _item.placeLocation = cursor.getString(_cursorIndexOfPlaceLocation);
          _item.youtubeUrl = cursor.getString(_cursorIndexOfYoutubeUrl);
          _item.embedUrl = cursor.getString(_cursorIndexOfEmbedUrl);
          _item.pdfUrl = cursor.getString(_cursorIndexOfPdfUrl);
          // The URL columns and filesUrls are copied as plain strings with no JSON step, unlike
          // e_images.
          _item.filesUrls = cursor.getString(_cursorIndexOfFilesUrls);
        }
        // The place part is built for every row, even when the event is null.
        final EventWithPlaceImages _item_1 = new EventWithPlaceImages();
        _item_1.placeTitle = cursor.getString(_cursorIndexOfPlaceTitle);
        final String _tmp_7 = cursor.getString(_cursorIndexOfPlaceImages);
        // Goes through the same listConverter as the event images, so both arrays are parsed the
        // same way.
        _item_1.placeImages = owner.outer.listConverter.fromJson(_tmp_7);
        final int _tmp_8 = cursor.getInt(_cursorIndexOfHasEventsFromTo);
        _item_1.hasEventsFromTo = _tmp_8 != 0;
        // Converted whether or not hasEventsFromTo is true, so eventsFrom and eventsTo are always
        // set from their columns.
        final Long _tmp_9 = cursor.getLong(_cursorIndexOfEventsFrom);
        _item_1.eventsFrom = owner.outer.dateConverter.toDateTime(_tmp_9);
        final Long _tmp_10 = cursor.getLong(_cursorIndexOfEventsTo);
        _item_1.eventsTo = owner.outer.dateConverter.toDateTime(_tmp_10);
        _item_1.setPlaceCategoryTitle(cursor.getString(_cursorIndexOfTitle_1));
        // Null for rows whose event columns were all null, so code using the result must allow a
        // missing event.
        _item_1.setEvent(_item);
        _result.add(_item_1);
      }
      // A new list on every call; an exception from any converter propagates, and no partial page
      // is returned.
      return _result;
    }
}
