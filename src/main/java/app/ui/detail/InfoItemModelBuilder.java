/*
 * Declares the chained setup calls for an info list row: id, title, icon, icon color and a
 * no-argument click callback, each returning the builder so calls can continue.
 */
package app.ui.detail;

import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface InfoItemModelBuilder {
    InfoItemModelBuilder id(Number... ids);
    InfoItemModelBuilder setTitle(String title);
    InfoItemModelBuilder setIcon(MaterialDesignIconic.Icon icon);
    InfoItemModelBuilder setIconColor(Integer iconColor);
    InfoItemModelBuilder setClickListener(Function0<Unit> clickListener);
}
