/*
 * Turns each page of a joined schedule query into EventWithPlaceImages items for Room's
 * limit-offset paging. The superclass runs the query and passes each page's cursor to convertRows.
 * convertRows resolves column indices by name, builds an EventItem unless every event column is
 * null, and then copies the place and place category fields onto the item. All date, image-list
 * and flag conversions go through the converters of the DAO reached through owner. Stored values
 * must therefore be in the formats those converters read.
 */
package app.event.dao;

import android.database.Cursor;

import androidx.room.paging.LimitOffsetDataSource;
import app.event.EventItem;
import app.event.EventWithPlaceImages;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged source that maps joined event, place and place category rows.
 */
public class AllSchedulesDataSource extends LimitOffsetDataSource<EventWithPlaceImages> {

    /**
     * Holds the owner whose DAO supplies the date and list converters used for every row.
     */
    public final EventDaoImpl.AllSchedulesOwner owner;

    /**
     * All arguments except the owner go to the superclass unchanged.
     */
    public AllSchedulesDataSource(EventDaoImpl.AllSchedulesOwner owner, androidx.room.RoomDatabase roomDb, androidx.room.RoomSQLiteQuery query,
                            boolean inTransaction, String... tableNames) {
        // The superclass observes tableNames and invalidates this source when any of them changes.
        // The list must name every table the query reads, or edits to an unnamed table will not
        // refresh the pages.
        super(roomDb, query, inTransaction, tableNames);
        this.owner = owner;
    }


    /**
     * Builds one item per row, starting after the cursor's current position because moveToNext
     * runs before the first read.
     */
    @Override
    public List<EventWithPlaceImages> convertRows(Cursor cursor) {
        // Column indices are looked up once before the loop, not again for each row.
        final int inde_e_id = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_id");
        final int index_e_title = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_title");
        final int index_e_description = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_description");
        final int index_e_start_at = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_start_at");
        final int index_e_end_at = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_end_at");
        final int index_e_place_id = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_place_id");
        final int inde_e_images = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_images");
        final int index_e_is_visible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_is_visible");
        final int index_e_updated_at = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_updated_at");
        final int inde_e_approve_state = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_approve_state");
        final int index_e_organization_id = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_organization_id");
        final int inde_e_is_favorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_is_favorite");
        final int index_e_custom_note = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_custom_note");
        final int index_e_is_whole_day = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_is_whole_day");
        final int index_e_featured_level = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_featured_level");
        final int index_e_place_location = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_place_location");
        final int index_e_youtube_url = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_youtube_url");
        final int index_e_embed_url = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_embed_url");
        final int index_e_pdf_url = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_pdf_url");
        final int index_e_files_urls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_files_urls");
        // The five p_ columns and pc_title_1 hold the place and its category. Unlike the event
        // columns, they are never tested as a group for null.
        final int index_p_title = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "p_title");
        final int index_p_images = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "p_images");
        final int index_p_has_events_from_to = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "p_has_events_from_to");
        final int index_p_events_from = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "p_events_from");
        final int index_p_events_to = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "p_events_to");
        // pc_title_1 must appear under exactly that name in the query's result, because
        // getColumnIndexOrThrow throws for any name the cursor lacks.
        final int index_pc_title_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pc_title_1");

        // Capacity is the cursor's total row count, which is the most rows this loop can add.
        final List<EventWithPlaceImages> _result = new ArrayList<EventWithPlaceImages>(cursor.getCount());
        // Example: a page of 20 rows, 3 of them with every event column null, gives 20 items, and
        // 3 of those hold a null event.
        while (cursor.moveToNext()) {
            // Left null or assigned a fresh EventItem on each pass, so nothing carries over from
            // the previous row.
            EventItem event;
            // A row with no event column set carries no event
            if (cursor.isNull(inde_e_id) && cursor.isNull(index_e_title) && cursor.isNull(index_e_description) && cursor.isNull(index_e_start_at)
                    && cursor.isNull(index_e_end_at) && cursor.isNull(index_e_place_id) && cursor.isNull(inde_e_images) && cursor.isNull(index_e_is_visible)
                    && cursor.isNull(index_e_updated_at) && cursor.isNull(inde_e_approve_state) && cursor.isNull(index_e_organization_id) &&
                    cursor.isNull(inde_e_is_favorite) && cursor.isNull(index_e_custom_note) && cursor.isNull(index_e_is_whole_day) &&
                    cursor.isNull(index_e_featured_level) && cursor.isNull(index_e_place_location) && cursor.isNull(index_e_youtube_url) &&
                    cursor.isNull(index_e_embed_url) && cursor.isNull(index_e_pdf_url) && cursor.isNull(index_e_files_urls)) {
                // Null only when all twenty event columns are null. A single non-null column
                // builds a full EventItem, and the null columns are read through the same getters.
                event = null;
            } else {
                event = new EventItem();
                event.id = cursor.getLong(inde_e_id);
                event.title = cursor.getString(index_e_title);
                event.description = cursor.getString(index_e_description);
                final long _tmp;
                _tmp = cursor.getLong(index_e_start_at);
                // Start, end and update times are stored as longs and go through the owner's
                // dateConverter.
                event.startAt = this.owner.dao.dateConverter.toDateTime(_tmp);
                final long _tmp_1;
                _tmp_1 = cursor.getLong(index_e_end_at);
                event.endAt = this.owner.dao.dateConverter.toDateTime(_tmp_1);
                event.placeId = cursor.getLong(index_e_place_id);
                final String _tmp_2;
                _tmp_2 = cursor.getString(inde_e_images);
                // Images are stored as a JSON string and parsed by the owner's listConverter.
                event.images = this.owner.dao.listConverter.fromJson(_tmp_2);
                final int _tmp_3;
                _tmp_3 = cursor.getInt(index_e_is_visible);
                // Flags are stored as integers: any nonzero value, such as 2, reads as true, and
                // only 0 reads as false.
                event.isVisible = _tmp_3 != 0;
                final long _tmp_4;
                _tmp_4 = cursor.getLong(index_e_updated_at);
                event.updatedAt = this.owner.dao.dateConverter.toDateTime(_tmp_4);
                // approveState and featuredLevel are copied as raw ints with no mapping applied.
                event.approveState = cursor.getInt(inde_e_approve_state);
                event.organizationId = cursor.getInt(index_e_organization_id);
                final int _tmp_5;
                _tmp_5 = cursor.getInt(inde_e_is_favorite);
                event.isFavorite = _tmp_5 != 0;
                event.customNote = cursor.getString(index_e_custom_note);
                final int _tmp_6;
                _tmp_6 = cursor.getInt(index_e_is_whole_day);
                event.isWholeDay = _tmp_6 != 0;
                event.featuredLevel = cursor.getInt(index_e_featured_level);
                event.placeLocation = cursor.getString(index_e_place_location);
                event.youtubeUrl = cursor.getString(index_e_youtube_url);
                event.embedUrl = cursor.getString(index_e_embed_url);
                event.pdfUrl = cursor.getString(index_e_pdf_url);
                // filesUrls keeps the stored string as it is. Unlike images, no list conversion is
                // applied.
                event.filesUrls = cursor.getString(index_e_files_urls);
            }
            // Place columns are read for every row, so an item is added even when event is null.
            final EventWithPlaceImages _item;
            _item = new EventWithPlaceImages();
            // setEvent receives null for an all-null event row, so an item from this source does
            // not guarantee an event.
            _item.setEvent(event);
            _item.placeTitle = cursor.getString(index_p_title);

            // These _tmp names repeat ones declared in the else branch. That is legal because the
            // earlier ones were scoped to that branch, and here they hold place values.
            final String _tmp_2;
            _tmp_2 = cursor.getString(index_p_images);

            // Place images use the same JSON list conversion as event images.
            _item.placeImages = this.owner.dao.listConverter.fromJson(_tmp_2);

            final boolean _tmpHasEventsFromTo;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(index_p_has_events_from_to);
            // Example: a stored 1 sets hasEventsFromTo to true, and 0 sets it to false.
            _tmpHasEventsFromTo = _tmp_3 != 0;

            _item.hasEventsFromTo = _tmpHasEventsFromTo;

            final long _tmp_4;
            _tmp_4 = cursor.getLong(index_p_events_from);

            // Both bounds are converted whether or not hasEventsFromTo is set.
            _item.eventsFrom = this.owner.dao.dateConverter.toDateTime(_tmp_4);

            final long _tmp_5;
            _tmp_5 = cursor.getLong(index_p_events_to);
            _item.eventsTo = this.owner.dao.dateConverter.toDateTime(_tmp_5);
            // The category title is taken from pc_title_1 and set through its setter. It is the
            // last field filled before the item is added to the page.
            _item.setPlaceCategoryTitle(cursor.getString(index_pc_title_1));
            _result.add(_item);
        }
        // Items are in the cursor's row order, so any ordering comes from the query the superclass
        // runs.
        return _result;
    }
}
