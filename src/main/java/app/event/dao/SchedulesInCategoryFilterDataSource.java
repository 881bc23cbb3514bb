/*
 * Builds the list for one page of a Room paged query whose rows carry event, place and
 * place-category columns, producing one EventWithPlaceImages per row. LimitOffsetDataSource loads
 * the query in limit/offset windows and calls convertRows with each window's cursor. convertRows
 * looks up all aliases once, then for each row tests the e_ columns for any value and fills an
 * EventItem when one is found. It always fills the wrapper from the p_ and pc_ columns. Dates and
 * string lists are converted through the DAO reached via owner.outer, the only state the object
 * holds.
 */
package app.event.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.event.EventItem;
import app.event.EventWithPlaceImages;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged source mapping the event query's cursor to EventWithPlaceImages, one per cursor row. Date
 * and image conversion goes through owner.outer, so a null owner fails with NullPointerException
 * on the first converted row.
 */
public class SchedulesInCategoryFilterDataSource extends LimitOffsetDataSource<EventWithPlaceImages> {

    /**
     * Final and set only by the constructor; convertRows dereferences owner.outer for its
     * converters on every row, with or without an event.
     */
    public final SchedulesInCategoryFilterOwner owner;
    /**
     * Room's LimitOffsetDataSource invalidates itself when any listed table changes, so tableNames
     * must cover every table the query reads or loaded pages go stale.
     */
    public SchedulesInCategoryFilterDataSource(SchedulesInCategoryFilterOwner outer,
                               RoomDatabase db,
                               RoomSQLiteQuery inputQuery,
                               boolean inTransaction,
                               String... tableNames) {
        // Must come first in a Java constructor; the superclass keeps everything it needs to run
        // each page's query and watch the listed tables.
        super(db, inputQuery, inTransaction, tableNames);
        this.owner = outer;
    }

    /**
     * Called once per loaded page. Reading starts from the cursor's current position, so it must
     * sit before the first row; an empty cursor yields an empty list. The cursor is never closed
     * here.
     */
    @Override
    public List<EventWithPlaceImages> convertRows(Cursor _cursor) {
        // Indexes are resolved once per page, before the loop. Each alias must match the query
        // text exactly; a missing one throws IllegalArgumentException before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
        // Aliases are matched by name, so the order of columns in the query's select list does not
        // affect these indexes.
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "e_title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "e_description");
        final int _cursorIndexOfStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_start_at");
        final int _cursorIndexOfEndAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_end_at");
        final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_id");
        final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "e_images");
        final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_visible");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "e_updated_at");
        final int _cursorIndexOfApproveState = CursorUtil.getColumnIndexOrThrow(_cursor, "e_approve_state");
        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "e_organization_id");
        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_favorite");
        final int _cursorIndexOfCustomNote = CursorUtil.getColumnIndexOrThrow(_cursor, "e_custom_note");
        final int _cursorIndexOfIsWholeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_whole_day");
        final int _cursorIndexOfFeaturedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "e_featured_level");
        final int _cursorIndexOfPlaceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_location");
        final int _cursorIndexOfYoutubeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_youtube_url");
        final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_embed_url");
        final int _cursorIndexOfPdfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "e_pdf_url");
        final int _cursorIndexOfFilesUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "e_files_urls");
        // These columns fill the wrapper rather than the event: p_title becomes placeTitle and
        // pc_title_1 becomes placeCategoryTitle.
        final int _cursorIndexOfTitle1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
        final int _cursorIndexOfImages1 = CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
        final int _cursorIndexOfHasEventsFromTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
        final int _cursorIndexOfEventsFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
        final int _cursorIndexOfEventsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
        final int _cursorIndexOfTitle2 = CursorUtil.getColumnIndexOrThrow(_cursor, "pc_title_1");
        // Sized to the row count, since every row adds exactly one element.
        final List<EventWithPlaceImages> _result = new ArrayList<EventWithPlaceImages>(_cursor.getCount());
        // Each moveToNext call moves one row ahead and returns false past the end, so a 5-row page
        // runs the body 5 times.
        while(_cursor.moveToNext()) {
            final EventItem _item1;
            final boolean _tmpWholeEvent1;
            // Every flag is computed even when an earlier one is already false; the flags are used
            // only for the presence test below.
            final boolean _isNullId = _cursor.isNull(_cursorIndexOfId);
            final boolean _isNullTitle = _cursor.isNull(_cursorIndexOfTitle);
            final boolean _isNullDescription = _cursor.isNull(_cursorIndexOfDescription);
            final boolean _isNullStartAt = _cursor.isNull(_cursorIndexOfStartAt);
            final boolean _isNullEndAt = _cursor.isNull(_cursorIndexOfEndAt);
            final boolean _isNullPlaceId = _cursor.isNull(_cursorIndexOfPlaceId);
            final boolean _isNullImages = _cursor.isNull(_cursorIndexOfImages);
            final boolean _isNullIsVisible = _cursor.isNull(_cursorIndexOfIsVisible);
            final boolean _isNullUpdatedAt = _cursor.isNull(_cursorIndexOfUpdatedAt);
            final boolean _isNullApproveState = _cursor.isNull(_cursorIndexOfApproveState);
            final boolean _isNullOrganizationId = _cursor.isNull(_cursorIndexOfOrganizationId);
            final boolean _isNullIsFavorite = _cursor.isNull(_cursorIndexOfIsFavorite);
            final boolean _isNullCustomNote = _cursor.isNull(_cursorIndexOfCustomNote);
            final boolean _isNullIsWholeDay = _cursor.isNull(_cursorIndexOfIsWholeDay);
            final boolean _isNullFeaturedLevel = _cursor.isNull(_cursorIndexOfFeaturedLevel);
            final boolean _isNullPlaceLocation = _cursor.isNull(_cursorIndexOfPlaceLocation);
            final boolean _isNullYoutubeUrl = _cursor.isNull(_cursorIndexOfYoutubeUrl);
            final boolean _isNullEmbedUrl = _cursor.isNull(_cursorIndexOfEmbedUrl);
            final boolean _isNullPdfUrl = _cursor.isNull(_cursorIndexOfPdfUrl);
            final boolean _isNullFilesUrls = _cursor.isNull(_cursorIndexOfFilesUrls);
            // The event is absent when every one of its columns is null.
            _tmpWholeEvent1 = !(_isNullId && _isNullTitle && _isNullDescription && _isNullStartAt && _isNullEndAt && _isNullPlaceId && _isNullImages && _isNullIsVisible && _isNullUpdatedAt && _isNullApproveState && _isNullOrganizationId && _isNullIsFavorite && _isNullCustomNote && _isNullIsWholeDay && _isNullFeaturedLevel && _isNullPlaceLocation && _isNullYoutubeUrl && _isNullEmbedUrl && _isNullPdfUrl && _isNullFilesUrls);
            // One non-null event column is enough to build the item; after that no column is
            // checked for null again.
            if (_tmpWholeEvent1) {
                // Created fresh for each row, so no value from a previous row carries into this
                // one.
                _item1 = new EventItem();
                _item1.id = _cursor.getLong(_cursorIndexOfId);
                // title and description can still be null here, since only the all-null test
                // guards the event's columns.
                _item1.title = _cursor.getString(_cursorIndexOfTitle);
                _item1.description = _cursor.getString(_cursorIndexOfDescription);
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfStartAt);
                // No isNull guard precedes this read, so the converter gets the cursor's long even
                // when the column is null. The same holds for e_end_at and e_updated_at.
                _item1.startAt = owner.outer.dateConverter.toDateTime(_tmp);
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfEndAt);
                _item1.endAt = owner.outer.dateConverter.toDateTime(_tmp_1);
                // placeId is the event's own e_place_id, separate from the p_ columns that fill
                // the wrapper.
                _item1.placeId = _cursor.getLong(_cursorIndexOfPlaceId);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfImages);
                // The stored string is parsed into a list by listConverter; p_images is parsed the
                // same way further down.
                _item1.images = owner.outer.listConverter.fromJson(_tmp_2);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsVisible);
                // Stored as an integer: any non-zero value is true, so 1 and 2 both give true and
                // only 0 gives false.
                _item1.isVisible = _tmp_4 != 0;
                final long _tmp_5;
                _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _item1.updatedAt = owner.outer.dateConverter.toDateTime(_tmp_5);
                // approveState and organizationId are taken with getInt and stored as they are; a
                // stored 3 stays 3.
                _item1.approveState = _cursor.getInt(_cursorIndexOfApproveState);
                _item1.organizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavorite);
                // A stored 0 gives false and 1 gives true, the same rule as isVisible.
                _item1.isFavorite = _tmp_6 != 0;
                _item1.customNote = _cursor.getString(_cursorIndexOfCustomNote);
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsWholeDay);
                // isWholeDay is stored alongside startAt and endAt without changing how those
                // times were converted.
                _item1.isWholeDay = _tmp_7 != 0;
                // featuredLevel keeps the raw integer; no flag reduction is applied.
                _item1.featuredLevel = _cursor.getInt(_cursorIndexOfFeaturedLevel);
                _item1.placeLocation = _cursor.getString(_cursorIndexOfPlaceLocation);
                _item1.youtubeUrl = _cursor.getString(_cursorIndexOfYoutubeUrl);
                _item1.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
                _item1.pdfUrl = _cursor.getString(_cursorIndexOfPdfUrl);
                // filesUrls is left as the raw string, unlike images, which is parsed into a list.
                _item1.filesUrls = _cursor.getString(_cursorIndexOfFilesUrls);
            } else  {
                // The wrapper is still built and added below, keeping one list entry per cursor
                // row.
                _item1 = null;
            }
            final EventWithPlaceImages _item;
            // One wrapper per row, whether or not an event was built.
            _item = new EventWithPlaceImages();
            // Place and category columns are read on every row, including rows whose event is
            // null.
            _item.placeTitle = _cursor.getString(_cursorIndexOfTitle1);
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfImages1);
            // Parsed with the same listConverter as the event's images, but stored on the wrapper.
            _item.placeImages = owner.outer.listConverter.fromJson(_tmp_9);
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasEventsFromTo);
            // The two range dates below are converted whether this flag is true or false.
            _item.hasEventsFromTo = _tmp_11 != 0;
            final long _tmp_12;
            _tmp_12 = _cursor.getLong(_cursorIndexOfEventsFrom);
            // Read with getLong and handed to dateConverter with no isNull check, like the event
            // dates.
            _item.eventsFrom = owner.outer.dateConverter.toDateTime(_tmp_12);
            final long _tmp_13;
            _tmp_13 = _cursor.getLong(_cursorIndexOfEventsTo);
            _item.eventsTo = owner.outer.dateConverter.toDateTime(_tmp_13);
            // The category title and the event go through setters; the remaining wrapper fields
            // are assigned directly.
            _item.setPlaceCategoryTitle(_cursor.getString(_cursorIndexOfTitle2));
            // Null when all event columns were null; callers must check before using it.
            _item.setEvent(_item1);
            // Appended in cursor order, so a list index equals the row's position within the page.
            _result.add(_item);
        }
        // A 20-row page yields 20 entries, and any of them may hold a null event.
        return _result;
    }
}
