/*
 * Provides small static steps that read or convert a few cursor columns into an EventItem or an
 * EventWithPlaceImages. Each step changes the object passed in. All except
 * setPlaceCategoryAndEvent then return one more raw column value for the caller to convert, so a
 * row mapper can chain them in its own reading order. Converters are passed in on each call, so
 * the class holds no state, and the private constructor stops instances from being made.
 */
package app.event.dao.mapping;

import android.database.Cursor;

import app.articles.converter.ImageJson;
import app.event.EventItem;
import app.event.EventWithPlaceImages;

/**
 * Row-mapping steps shared by the paging sources SchedulesInPlaceFilterDataSource, SchedulesOfPlaceDataSource,
 * FavoriteSchedulesEndingAfterDataSource and SchedulesEndingAfterDataSource. Each sets what its
 * name says on the item it is given and returns the next cursor value the caller reads.
 */
public final class EventRowSteps {

    private EventRowSteps() {
    }

    /**
     * Sets the event's title and description from their columns and returns the start column.
     */
    public static long readEventTitleDescriptionStart(Cursor cursor, int titleIndex, EventItem event,
                                                      int descriptionIndex, int startIndex) {
        event.title = cursor.getString(titleIndex);
        event.description = cursor.getString(descriptionIndex);
        // Returned raw; the caller turns it into a date with its own converter.
        return cursor.getLong(startIndex);
    }

    /**
     * Sets the event's images from their stored JSON and returns the int column at index.
     */
    public static int setEventImagesAndReadInt(ImageJson converter, String imagesJson, EventItem event,
                                               Cursor cursor, int index) {
        // The caller reads the JSON string beforehand; only the conversion happens here.
        event.images = converter.fromJson(imagesJson);
        return cursor.getInt(index);
    }

    /**
     * Sets the place images from their stored JSON and returns the int column at index.
     */
    public static int setPlaceImagesAndReadInt(ImageJson converter, String imagesJson,
                                               EventWithPlaceImages item, Cursor cursor, int index) {
        item.placeImages = converter.fromJson(imagesJson);
        return cursor.getInt(index);
    }

    /**
     * Sets the place category title from the column at index and attaches the event.
     */
    public static void setPlaceCategoryAndEvent(Cursor cursor, int index, EventWithPlaceImages item,
                                                EventItem event) {
        // The event is passed as given, so a null from the caller reaches setEvent unchanged.
        item.setPlaceCategoryTitle(cursor.getString(index));
        item.setEvent(event);
    }
}
