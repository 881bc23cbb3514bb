package app.theme

import android.content.Context
import androidx.core.content.ContextCompat
import cz.upol.dod.R

/**
 * Data container for interface's colors.
 *
 * @param colorType Defines which color type to use; `1` means the colors are color resources.
 * @param primaryColor Primary color.
 * @param primaryDarkColor Primary dark color.
 * @param iconsColor Icons color.
 * @param buttonsTextColor Buttons text color.
 * @param linkTextColor Links text color.
 * @param toolbarColor Toolbar color.
 * @param bottomNavigationColor Bottom navigation color.
 * @param statusBarColor Status bar color.
 * @param bottomNavigationActiveColor Bottom navigation active color.
 * @param bottomNavigationInactiveColor Bottom navigation inactive color.
 */
data class InterfaceColors(var colorType: Int,
                           var primaryColor: Int,
                           var primaryDarkColor: Int,
                           var iconsColor: Int,
                           var buttonsTextColor: Int,
                           var linkTextColor: Int,
                           var toolbarColor: Int,
                           var bottomNavigationColor: Int,
                           var statusBarColor: Int,
                           @Suppress("SpellCheckingInspection") var bottomNavigationActiveColor: Int,
                           @Suppress("SpellCheckingInspection") var bottomNavigationInactiveColor: Int) {

    /**
     * Empty companion; it gives InterfaceColors.Companion as a receiver for extension functions.
     */
    companion object {}

    /**
     * The defaults are color resource ids, hence colorType 1. Reading them through the getters
     * below needs a Context.
     */
    constructor() : this(colorType = 1,
                         primaryColor = R.color.primary,
                         primaryDarkColor = R.color.primary_dark,
                         iconsColor = R.color.primary,
                         buttonsTextColor = R.color.detail_button_text_color,
                         linkTextColor = R.color.link_color,
                         toolbarColor = R.color.toolbar_background,
                         bottomNavigationColor = R.color.bottom_navigation_background,
                         statusBarColor = R.color.status_bar,
                         bottomNavigationActiveColor = R.color.bottom_navigation_accent,
                         bottomNavigationInactiveColor = R.color.bottom_navigation_inactive)

    /**
     * @return Buttons text color for given context.
     */
    fun getButtonsTextColor(context: Context): Int = if (colorType == 1) {
        // Color type 1 stores a color resource, resolve it through the context
        ContextCompat.getColor(context, buttonsTextColor)
    } else buttonsTextColor

    /**
     * @return Icons color for given context.
     */
    fun getIconsColor(context: Context): Int = if (colorType == 1) {
        // Same rule as the buttons text color: type 1 goes through the context, and any other type
        // returns the stored value unchanged.
        ContextCompat.getColor(context, iconsColor)
    } else iconsColor

    /**
     * @return Primary color for given context.
     */
    fun getPrimaryColor(context: Context): Int = if (colorType == 1) {
        // Only these four fields have getters. primaryDarkColor, linkTextColor and the navigation
        // and status bar fields are read as stored, so with type 1 they still hold resource ids.
        ContextCompat.getColor(context, primaryColor)
    } else primaryColor

    /**
     * @return Toolbar color for given context.
     */
    fun getToolbarColor(context: Context): Int = if (colorType == 1) {
        ContextCompat.getColor(context, toolbarColor)
    } else toolbarColor

    /**
     * Prints every field as stored, so with colorType 1 the values shown are resource ids, not
     * resolved colors.
     */
    override fun toString(): String =
        "InterfaceColors(colorType=$colorType, primaryColor=$primaryColor, primaryDarkColor=$primaryDarkColor, " +
            "iconsColor=$iconsColor, buttonsTextColor=$buttonsTextColor, linkTextColor=$linkTextColor, " +
            "toolbarColor=$toolbarColor, bottomNavigationColor=$bottomNavigationColor, statusBarColor=$statusBarColor, " +
            "bottomNavigationActiveColor=$bottomNavigationActiveColor, bottomNavigationInactiveColor=$bottomNavigationInactiveColor)"
}
