/*
 * Registers a custom icon font with the Iconics library, mapping names with the gma prefix to
 * characters in a font file bundled under assets/fonts. Every lookup, name list and character map
 * derives from the MaterialIcon enum, so adding an icon needs only a new enum entry. The Typeface
 * is loaded from assets on first request and then cached in the companion object.
 */
package app.typeface

import android.content.Context
import android.graphics.Typeface
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

class IconFontProvider : ITypeface {
    override fun getIcon(key: String): IIcon {
        // valueOf throws IllegalArgumentException for a key that does not match an enum constant
        // name exactly.
        return MaterialIcon.valueOf(key)
    }

    override fun getMappingPrefix(): String {
        return "gma"
    }

    /**
     * Rebuilds a new map from the enum on every call, mapping each constant name to its glyph
     * character.
     */
    override fun getCharacters(): HashMap<String, Char> =
        MaterialIcon.values().associateTo(HashMap()) { it.name to it.character }

    override fun getIcons(): Collection<String> = MaterialIcon.values().map { it.name }

    override fun getIconCount(): Int = MaterialIcon.values().size

    override fun getFontName(): String = "Material Design Iconic Addons"

    override fun getVersion(): String = "1.0.0"

    override fun getAuthor(): String = ""

    override fun getUrl(): String = ""

    override fun getDescription(): String = ""

    override fun getLicense(): String = ""

    override fun getLicenseUrl(): String = ""

    enum class MaterialIcon(private val codePoint: Char) : IIcon {
        gma_my_location_off('\uf40a');

        override fun getCharacter(): Char {
            return codePoint
        }

        override fun getFormattedName(): String = "{$name}"

        override fun getName(): String = name

        /**
         * Creates the provider lazily on first use, and all icons share that one instance, with no
         * synchronization.
         */
        override fun getTypeface(): ITypeface {
            if (iconSet == null) {
                iconSet = IconFontProvider()
            }
            return iconSet!!
        }

        companion object {
            private var iconSet: ITypeface? = null
        }
    }

    companion object {
        private var fontFileName = "material-design-iconic-addons-font-v1.0.0.ttf"
        private var typeface: Typeface? = null
    }

    /**
     * If loading fails it returns null and leaves the cache empty, so the next call tries again.
     */
    override fun getTypeface(context: Context): Typeface? {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.assets, "fonts/$fontFileName")
            } catch (e: Exception) {
                return null
            }
        }
        return typeface
    }
}
