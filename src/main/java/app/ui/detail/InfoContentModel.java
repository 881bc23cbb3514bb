/*
 * Describes one Epoxy row that shows text in layout_info_content through a TextHolder, with an
 * optional link color and callbacks for link clicks and long clicks. Callers set the fields
 * through chained setters and then call addTo. equals and hashCode decide whether the row is
 * rebound. The pre- and post-bind hooks check the current state against what addTo recorded, so
 * the fields must stay fixed once the model has been added.
 */
package app.ui.detail;

import cz.upol.dod.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public class InfoContentModel extends TextItem implements GeneratedModel<TextHolder> {

    @Override
    public TextHolder createNewHolder() {
        return new TextHolder();
    }

    @Override
    public void unbind(TextHolder object) {
        // Nothing to release for this holder.
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.layout_info_content;
    }

    /**
     * Both id overrides return this class instead of the base type, so a chain such as
     * id(1).text(...) can still reach the setters declared here.
     */
    @Override
    public InfoContentModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public InfoContentModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Every setter calls onMutation before it writes, which lets the library reject a change to a
     * model already added to a controller. Keep that call first in any new setter.
     */
    public InfoContentModel text(String text) {
        onMutation();
        this.text = text;
        return this;
    }

    public InfoContentModel linkColor(Integer linkColor) {
        onMutation();
        this.linkColor = linkColor;
        return this;
    }

    public InfoContentModel onLinkClick(Function4<Integer, Integer, Boolean, String, Unit> onLinkClick) {
        onMutation();
        this.onLinkClick = onLinkClick;
        return this;
    }

    public InfoContentModel onLinkLongClick(Function1<String, Unit> onLinkLongClick) {
        onMutation();
        this.onLinkLongClick = onLinkLongClick;
        return this;
    }

    @Override
    public String toString() {
        // Only text and linkColor are printed, so two models that differ only in their callbacks
        // print the same.
        return "InfoContentModel_{" +
                "text=" + text +
                ", linkColor=" + linkColor +
                "}" + super.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo puts the model into the controller, and addWithDebugValidation then records
        // its state so the two validate calls have something to compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final TextHolder object, final int position) {
        // Fails with this message if a setter changed the state recorded in addTo before binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InfoContentModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        InfoContentModel that = (InfoContentModel) o;
        // Fields are compared null-safely: two nulls match, and a null never matches a non-null.
        // The callbacks use their own equals, so a callback object that does not override it makes
        // otherwise identical models unequal.
        if ((text != null ? !text.equals(that.text) : that.text != null)) {
            return false;
        }
        if ((linkColor != null ? !linkColor.equals(that.linkColor) : that.linkColor != null)) {
            return false;
        }
        if ((onLinkClick != null ? !onLinkClick.equals(that.onLinkClick) : that.onLinkClick != null)) {
            return false;
        }
        return (onLinkLongClick != null ? onLinkLongClick.equals(that.onLinkLongClick) : that.onLinkLongClick == null);
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the multiply-by-31 step in int arithmetic, which wraps on
        // overflow. Example: if super.hashCode() were 1, the four zero slots give 923521, and a
        // text of "a" (hash 97) then gives 923521 * 31 + 97 = 28629248.
        int result = super.hashCode();
        // four slots that are always zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (linkColor != null ? linkColor.hashCode() : 0);
        result = 31 * result + (onLinkClick != null ? onLinkClick.hashCode() : 0);
        result = 31 * result + (onLinkLongClick != null ? onLinkLongClick.hashCode() : 0);
        return result;
    }

    @Override
    public void handlePostBind(final TextHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
}
