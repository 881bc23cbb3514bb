/*
 * Describes a header row bound to layout_info_header through a TitleImageHolder, carrying a text,
 * an image URL and a background color. Setters chain and call onMutation before they write. addTo
 * records the state, and the bind hooks fail if it changed afterwards. The same three fields
 * decide equals and hashCode, which control whether the row is rebound.
 */
package app.ui.detail;

import cz.upol.dod.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class InfoHeaderModel extends HeaderItem implements GeneratedModel<TitleImageHolder> {

    @Override
    public TitleImageHolder createNewHolder() {
        return new TitleImageHolder();
    }

    @Override
    public void unbind(TitleImageHolder object) {
        // Nothing to release for this holder.
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.layout_info_header;
    }

    /**
     * Returns this class so the header's own setters stay reachable after setting the id.
     */
    @Override
    public InfoHeaderModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public InfoHeaderModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public InfoHeaderModel text(String text) {
        onMutation();
        this.text = text;
        return this;
    }

    public InfoHeaderModel imageUrl(String imageUrl) {
        onMutation();
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Writes the backgroundColor field despite the shorter name. toString prints it under color
     * and prints the text under title.
     */
    public InfoHeaderModel color(Integer color) {
        onMutation();
        this.backgroundColor = color;
        return this;
    }

    @Override
    public String toString() {
        return "InfoHeaderModel_{" +
                "title=" + text +
                ", imageUrl=" + imageUrl +
                ", color=" + backgroundColor +
                "}" + super.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state at add time for the validate calls in the bind hooks.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final TitleImageHolder object, final int position) {
        // Fails if any setter ran between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InfoHeaderModel)) {
            return false;
        }
        // super.equals runs before the field checks, so two headers also need matching base-class
        // state to be equal.
        if (!super.equals(o)) {
            return false;
        }
        InfoHeaderModel that = (InfoHeaderModel) o;
        if ((text != null ? !text.equals(that.text) : that.text != null)) {
            return false;
        }
        if ((imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)) {
            return false;
        }
        return (backgroundColor != null ? backgroundColor.equals(that.backgroundColor) : that.backgroundColor == null);
    }

    @Override
    public int hashCode() {
        // Example: with text, imageUrl and backgroundColor all null, the result is
        // super.hashCode() multiplied by 31 seven times and wrapped to int. A non-null field adds
        // its hash at its own step, and each later step multiplies that by 31 again.
        int result = super.hashCode();
        // four slots that are always zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (backgroundColor != null ? backgroundColor.hashCode() : 0);
        return result;
    }

    @Override
    public void handlePostBind(final TitleImageHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
}
