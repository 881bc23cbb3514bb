/*
 * Describes one radio option of a single-choice question, bound to
 * layout_question_option_single_choice through a RadioViewHolder. It matches the multiple-choice
 * option model field for field, except that the check callback is replaced by a select callback
 * that takes no arguments. Setters chain and call onMutation, addTo records the state, and the
 * pre- and post-bind hooks compare against it. All eight values, including the select and text
 * callbacks, take part in equals and hashCode.
 */
package app.ui.questionnaire;

import cz.upol.dod.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class SingleChoiceOptionModel extends RadioItem implements GeneratedModel<RadioViewHolder> {

    @Override
    public RadioViewHolder createNewHolder() {
        return new RadioViewHolder();
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.layout_question_option_single_choice;
    }

    @Override
    public SingleChoiceOptionModel id(long id) {
        super.id(id);
        return this;
    }

    public SingleChoiceOptionModel title(String title) { onMutation(); this.title = title; return this; }
    /**
     * The select callback receives no value, unlike the checkbox model's Function1<Boolean, Unit>,
     * so it carries no checked state.
     */
    public SingleChoiceOptionModel selectListener(kotlin.jvm.functions.Function0<kotlin.Unit> selectListener) { onMutation(); this.selectListener = selectListener; return this; }
    public SingleChoiceOptionModel checked(boolean checked) { onMutation(); this.checked = checked; return this; }
    public SingleChoiceOptionModel editable(boolean editable) { onMutation(); this.editable = editable; return this; }
    /**
     * text and textListener are compared even when editable is false, so changing either one still
     * counts as a model change.
     */
    public SingleChoiceOptionModel text(String text) { onMutation(); this.text = text; return this; }
    public SingleChoiceOptionModel textListener(kotlin.jvm.functions.Function1<String, kotlin.Unit> textListener) { onMutation(); this.textListener = textListener; return this; }
    public SingleChoiceOptionModel error(String error) { onMutation(); this.error = error; return this; }
    public SingleChoiceOptionModel requestFocus(boolean requestFocus) { onMutation(); this.requestFocus = requestFocus; return this; }

    @Override
    public String toString() {
        // The labels differ from the field names: isChecked is checked, isExtra is editable,
        // textValue is text and errorMsg is error. titleRes always prints as null.
        return "SingleChoiceOptionModel_" +
                "{title=" + title +
                ", titleRes=" + null +
                ", isChecked=" + checked +
                ", isExtra=" + editable +
                ", textValue=" + text +
                ", errorMsg=" + error +
                ", requestFocus=" + requestFocus +
                "}" + super.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state at add time for the validate calls in the bind hooks.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final RadioViewHolder object, final int position) {
        // Fails if a setter ran between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SingleChoiceOptionModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SingleChoiceOptionModel that = (SingleChoiceOptionModel) o;
        if ((title != null ? !title.equals(that.title) : that.title != null)) {
            return false;
        }
        // Booleans are compared directly, while the strings and callbacks use the null-safe check.
        if ((checked != that.checked)) {
            return false;
        }
        if ((editable != that.editable)) {
            return false;
        }
        if ((selectListener != null ? !selectListener.equals(that.selectListener) : that.selectListener != null)) {
            return false;
        }
        if ((textListener != null ? !textListener.equals(that.textListener) : that.textListener != null)) {
            return false;
        }
        if ((text != null ? !text.equals(that.text) : that.text != null)) {
            return false;
        }
        if ((error != null ? !error.equals(that.error) : that.error != null)) {
            return false;
        }
        return (requestFocus == that.requestFocus);
    }

    @Override
    public int hashCode() {
        // Example: with super.hashCode() = 0 and only checked true, checked adds 1 at its step.
        // The six later steps each multiply by 31, giving 31^6 = 887503681, which still fits in an
        // int.
        int result = super.hashCode();
        // four slots that are always zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // titleRes is always null
        result = 31 * result + 0;
        result = 31 * result + (checked ? 1 : 0);
        result = 31 * result + (editable ? 1 : 0);
        result = 31 * result + (selectListener != null ? selectListener.hashCode() : 0);
        result = 31 * result + (textListener != null ? textListener.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (requestFocus ? 1 : 0);
        return result;
    }

    @Override
    public void handlePostBind(final RadioViewHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(RadioViewHolder holder) {
        // Delegates to RadioItem's unbind so its handling of the holder is kept.
        super.unbind(holder);
    }
}
