/*
 * Turns each page of a joined event-and-place query into EventWithPlaceImages objects for Room's
 * limit-offset paging. LimitOffsetDataSource runs the query built from the constructor arguments
 * and passes each page's cursor to convertRows. convertRows looks up every column index once. It
 * builds an EventItem from the e_ columns unless all of them are null, then fills the place fields
 * and attaches the event and the category title. Part of each row is read through EventRowSteps,
 * whose helpers fill a field and return the next column value, which this method then converts.
 * Dates and image lists go through the dao's converters, reached through owner.
 */
package app.event.dao;

import android.database.Cursor;

import androidx.room.paging.LimitOffsetDataSource;
import app.event.EventItem;
import app.event.EventWithPlaceImages;
import app.event.dao.mapping.EventRowSteps;

import java.util.ArrayList;
import java.util.List;

/**
 * maps each cursor row to one EventWithPlaceImages, reading event columns prefixed e_, place
 * columns prefixed p_ and the category title from pc_title_1.
 */
public class SchedulesOfPlaceDataSource extends LimitOffsetDataSource<EventWithPlaceImages> {
    /**
     * used only to reach the dao's date and string-list converters while rows are read.
     */
    public final EventDaoImpl.SchedulesOfPlaceOwner owner;

    /**
     * The owner is kept for convertRows. The other arguments go straight to LimitOffsetDataSource,
     * which watches tableNames and invalidates this source when those tables change.
     */
    public SchedulesOfPlaceDataSource(EventDaoImpl.SchedulesOfPlaceOwner owner, androidx.room.RoomDatabase db, androidx.room.RoomSQLiteQuery stmt, boolean inTx, String... tableNames) {
        super(db, stmt, inTx, tableNames);
        this.owner = owner;
    }

    /**
     * returns one entry per row read, in cursor order; an empty cursor gives an empty list, never
     * null.
     */
    @Override
    public List<EventWithPlaceImages> convertRows(Cursor _cursor) {
        // every index is fetched once, before the loop, and reused for each row.
        int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_id");
        int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_title");
        int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_description");
        int _cursorIndexOfStart_at = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_start_at");
        int _cursorIndexOfEnd_at = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_end_at");
        int _cursorIndexOfPlace_id = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_id");
        int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_images");
        int _cursorIndexOfIs_visible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_visible");
        int _cursorIndexOfUpdated_at = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_updated_at");
        int _cursorIndexOfApprove_state = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_approve_state");
        int _cursorIndexOfOrganization_id = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_organization_id");
        int _cursorIndexOfIs_favorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_favorite");
        int _cursorIndexOfCustom_note = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_custom_note");
        int _cursorIndexOfIs_whole_day = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_is_whole_day");
        int _cursorIndexOfFeatured_level = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_featured_level");
        int _cursorIndexOfPlace_location = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_place_location");
        int _cursorIndexOfYoutube = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_youtube_url");
        int _cursorIndexOfEmbed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_embed_url");
        int _cursorIndexOfPdf_url = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_pdf_url");
        int _cursorIndexOfFiles_urls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_files_urls");
        // Place columns use a p_ prefix and the category title uses pc_title_1. Here _Title_1 and
        // _Images_1 are the place's title and images, and _Title_2 is the category title, not
        // event fields.
        int _cursorIndexOfTitle_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "p_title");
        int _cursorIndexOfImages_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "p_images");
        int _cursorIndexOfHasEventsFromTo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "p_has_events_from_to");
        int _cursorIndexOfEventsFrom = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_from");
        int _cursorIndexOfEventsTo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "p_events_to");
        int _cursorIndexOfTitle_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pc_title_1");
        // getColumnIndexOrThrow above throws before any row is read if one of these columns is
        // missing from the query.
        List<EventWithPlaceImages> _result = new ArrayList<>(_cursor.getCount());
        // reading starts from the cursor's current position, so rows it has already passed are not
        // returned.
        while (_cursor.moveToNext()) {
            EventItem _tmpEvent;
            // a row whose event columns are all null carries no event
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription)
                    && _cursor.isNull(_cursorIndexOfStart_at) && _cursor.isNull(_cursorIndexOfEnd_at) && _cursor.isNull(_cursorIndexOfPlace_id)
                    && _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfIs_visible) && _cursor.isNull(_cursorIndexOfUpdated_at)
                    && _cursor.isNull(_cursorIndexOfApprove_state) && _cursor.isNull(_cursorIndexOfOrganization_id) && _cursor.isNull(_cursorIndexOfIs_favorite)
                    && _cursor.isNull(_cursorIndexOfCustom_note) && _cursor.isNull(_cursorIndexOfIs_whole_day) && _cursor.isNull(_cursorIndexOfFeatured_level)
                    && _cursor.isNull(_cursorIndexOfPlace_location) && _cursor.isNull(_cursorIndexOfYoutube) && _cursor.isNull(_cursorIndexOfEmbed)
                    && _cursor.isNull(_cursorIndexOfPdf_url) && _cursor.isNull(_cursorIndexOfFiles_urls)) {
                // Example: a row with e_id through e_files_urls all null gets a null event here
                // but still gets its place fields below.
                _tmpEvent = null;
            } else {
                // one non-null event column is enough to build an event; every other column is
                // then read as it stands, nulls included.
                _tmpEvent = new EventItem();
                // This branch is reached when at least one e_ column is non-null, so e_id itself
                // may still be null here.
                _tmpEvent.id = _cursor.getLong(_cursorIndexOfId);
                // the helper's return value becomes the start timestamp; title and description are
                // not read anywhere else in this loop.
                long _tmpStart = EventRowSteps.readEventTitleDescriptionStart(_cursor, _cursorIndexOfTitle, _tmpEvent, _cursorIndexOfDescription, _cursorIndexOfStart_at);
                // start, end, updated and the place's events range all go through the same
                // dateConverter.
                _tmpEvent.startAt = this.owner.dao.dateConverter.toDateTime(_tmpStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd_at);
                _tmpEvent.endAt = this.owner.dao.dateConverter.toDateTime(_tmpEnd);
                _tmpEvent.placeId = _cursor.getLong(_cursorIndexOfPlace_id);
                // The string is read here but converted inside setEventImagesAndReadInt, which
                // sets event.images from it before returning the e_is_visible value.
                String _tmpImages = _cursor.getString(_cursorIndexOfImages);
                // any nonzero value counts as visible; the images string is handed to the helper
                // and not set on the event here.
                _tmpEvent.isVisible = EventRowSteps.setEventImagesAndReadInt(this.owner.dao.listConverter, _tmpImages, _tmpEvent, _cursor, _cursorIndexOfIs_visible) != 0;
                long _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated_at);
                _tmpEvent.updatedAt = this.owner.dao.dateConverter.toDateTime(_tmpUpdated);
                // approve state and organization id are kept as int, not long.
                _tmpEvent.approveState = _cursor.getInt(_cursorIndexOfApprove_state);
                _tmpEvent.organizationId = _cursor.getInt(_cursorIndexOfOrganization_id);
                // Example: a stored 1 gives true and a stored 0 gives false, like isVisible above
                // and isWholeDay below.
                _tmpEvent.isFavorite = _cursor.getInt(_cursorIndexOfIs_favorite) != 0;
                _tmpEvent.customNote = _cursor.getString(_cursorIndexOfCustom_note);
                _tmpEvent.isWholeDay = _cursor.getInt(_cursorIndexOfIs_whole_day) != 0;
                _tmpEvent.featuredLevel = _cursor.getInt(_cursorIndexOfFeatured_level);
                _tmpEvent.placeLocation = _cursor.getString(_cursorIndexOfPlace_location);
                _tmpEvent.youtubeUrl = _cursor.getString(_cursorIndexOfYoutube);
                _tmpEvent.embedUrl = _cursor.getString(_cursorIndexOfEmbed);
                _tmpEvent.pdfUrl = _cursor.getString(_cursorIndexOfPdf_url);
                // filesUrls keeps the raw string; unlike images it does not pass through
                // listConverter.
                _tmpEvent.filesUrls = _cursor.getString(_cursorIndexOfFiles_urls);
            }
            // an entry is added even when the event is null, so no row read is dropped.
            EventWithPlaceImages _item = new EventWithPlaceImages();
            // Place fields are read for every row, whether or not an event was built.
            _item.placeTitle = _cursor.getString(_cursorIndexOfTitle_1);
            // Handed to setPlaceImagesAndReadInt, which sets item.placeImages from it and returns
            // the p_has_events_from_to value.
            String _tmpPlaceImages = _cursor.getString(_cursorIndexOfImages_1);
            // any nonzero value means the place has an events range.
            _item.hasEventsFromTo = EventRowSteps.setPlaceImagesAndReadInt(this.owner.dao.listConverter, _tmpPlaceImages, _item, _cursor, _cursorIndexOfHasEventsFromTo) != 0;
            // eventsFrom and eventsTo are converted even when hasEventsFromTo is false;
            // EventListItemMapper reads them only when it is true.
            long _tmpEventsFrom = _cursor.getLong(_cursorIndexOfEventsFrom);
            _item.eventsFrom = this.owner.dao.dateConverter.toDateTime(_tmpEventsFrom);
            long _tmpEventsTo = _cursor.getLong(_cursorIndexOfEventsTo);
            _item.eventsTo = this.owner.dao.dateConverter.toDateTime(_tmpEventsTo);
            // the category title and the event, which may be null, are both attached by this
            // helper.
            EventRowSteps.setPlaceCategoryAndEvent(_cursor, _cursorIndexOfTitle_2, _item, _tmpEvent);
            // Entries are added in cursor order, so position i of the result matches the i-th row
            // read.
            _result.add(_item);
        }
        return _result;
    }
}
