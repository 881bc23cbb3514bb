/*
 * Describes a tappable list row with a title, a Material Design Iconic icon and an icon color,
 * bound to layout_info_list_item through an IconHolder. It implements InfoItemModelBuilder, so
 * callers configure it through the set methods and id(Number...), and each of these returns the
 * builder interface. Every setter calls onMutation, addTo records the state, and the bind hooks
 * fail on changes made after adding. equals and hashCode cover the title, icon, color and click
 * callback.
 */
package app.ui.detail;

import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import cz.upol.dod.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class InfoItemModel extends IconItem implements GeneratedModel<IconHolder>, InfoItemModelBuilder {

    @Override
    public IconHolder createNewHolder() {
        return new IconHolder();
    }

    @Override
    public void unbind(IconHolder object) {
        // Nothing to release for this holder.
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.layout_info_list_item;
    }

    @Override
    public InfoItemModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        // The click callback is left out of the printed form.
        return "InfoItemModel_{" +
                "title=" + text +
                ", iconicsIcon=" + icon +
                ", iconColor=" + color +
                "}" + super.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final IconHolder object, final int position) {
        // Fails if a setter ran between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InfoItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        InfoItemModel that = (InfoItemModel) o;
        if ((text != null ? !text.equals(that.text) : that.text != null)) {
            return false;
        }
        if ((icon != null ? !icon.equals(that.icon) : that.icon != null)) {
            return false;
        }
        if ((color != null ? !color.equals(that.color) : that.color != null)) {
            return false;
        }
        // Returns true when both callbacks are null or the first equals the second. This is the
        // same null-safe check as the lines above, written as a negated mismatch.
        return !((onClick != null ? !onClick.equals(that.onClick) : that.onClick != null));
    }

    @Override
    public int hashCode() {
        // With every field null, the result is super.hashCode() multiplied by 31 eight times and
        // wrapped to int.
        int result = super.hashCode();
        // four slots that are always zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (onClick != null ? onClick.hashCode() : 0);
        return result;
    }

    @Override
    public void handlePostBind(final IconHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Implements the builder's varargs id by passing the numbers to the base class and returning
     * this.
     */
    @Override
    public InfoItemModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    /**
     * Returns the builder type, so after a set call the chain reaches only builder methods. addTo
     * needs a reference typed as this class.
     */
    @Override
    public InfoItemModelBuilder setTitle(String title) {
        onMutation();
        this.text = title;
        return this;
    }

    @Override
    public InfoItemModelBuilder setIcon(MaterialDesignIconic.Icon icon) {
        onMutation();
        this.icon = icon;
        return this;
    }

    @Override
    public InfoItemModelBuilder setIconColor(Integer iconColor) {
        onMutation();
        this.color = iconColor;
        return this;
    }

    /**
     * The listener takes no arguments. It is part of equality, so passing a new function object
     * each time makes the model unequal to the previous one unless that object's equals says
     * otherwise.
     */
    @Override
    public InfoItemModelBuilder setClickListener(Function0<Unit> clickListener) {
        onMutation();
        this.onClick = clickListener;
        return this;
    }
}
