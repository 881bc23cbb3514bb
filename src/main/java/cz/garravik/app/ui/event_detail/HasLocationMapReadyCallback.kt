package cz.garravik.app.ui.event_detail

import app.event.EventItem
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

/**
 * The first map of the screen: the same marker as on a reused map.
 */
class HasLocationMapReadyCallback(
    val fragment: SupportMapFragment,
    activity: EventDetailActivity,
    showMyLocation: Boolean,
    event: EventItem
) : OnMapReadyCallback by MarkerMapReadyCallback(activity, showMyLocation, event)
