/*
 * Describes one checkbox option of a multiple-choice question, bound to
 * layout_question_option_multiple_choice through a CheckboxViewHolder. Besides a title and checked
 * state, it carries an editable flag, a text value, an error message, a focus request and
 * callbacks for check changes and text edits. Setters chain and call onMutation, addTo records the
 * state, and the pre- and post-bind hooks compare against it. All eight values, including both
 * callbacks, take part in equals and hashCode, so any change makes the row rebind.
 */
package app.ui.questionnaire;

import cz.upol.dod.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class MultipleChoiceOptionModel extends CheckboxItem implements GeneratedModel<CheckboxViewHolder> {

    @Override
    public CheckboxViewHolder createNewHolder() {
        return new CheckboxViewHolder();
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.layout_question_option_multiple_choice;
    }

    @Override
    public MultipleChoiceOptionModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Each setter does three things in this order: it calls onMutation, writes the field, then
     * returns this for chaining.
     */
    public MultipleChoiceOptionModel title(String title) { onMutation(); this.title = title; return this; }
    public MultipleChoiceOptionModel checkListener(kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> checkListener) { onMutation(); this.checkListener = checkListener; return this; }
    public MultipleChoiceOptionModel checked(boolean checked) { onMutation(); this.checked = checked; return this; }
    public MultipleChoiceOptionModel editable(boolean editable) { onMutation(); this.editable = editable; return this; }
    public MultipleChoiceOptionModel text(String text) { onMutation(); this.text = text; return this; }
    public MultipleChoiceOptionModel textListener(kotlin.jvm.functions.Function1<String, kotlin.Unit> textListener) { onMutation(); this.textListener = textListener; return this; }
    public MultipleChoiceOptionModel error(String error) { onMutation(); this.error = error; return this; }
    /**
     * requestFocus is compared and hashed like the other fields, so flipping it alone counts as a
     * model change.
     */
    public MultipleChoiceOptionModel requestFocus(boolean requestFocus) { onMutation(); this.requestFocus = requestFocus; return this; }

    @Override
    public String toString() {
        // The labels differ from the field names: isChecked is checked, isExtra is editable,
        // textValue is text and errorMsg is error. titleRes is printed as the literal null, and no
        // setter for it exists here.
        return "MultipleChoiceOptionModel_" +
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
    public void handlePreBind(final EpoxyViewHolder holder, final CheckboxViewHolder object, final int position) {
        // Fails if a setter ran between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MultipleChoiceOptionModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MultipleChoiceOptionModel that = (MultipleChoiceOptionModel) o;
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
        if ((checkListener != null ? !checkListener.equals(that.checkListener) : that.checkListener != null)) {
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
        int result = super.hashCode();
        // four slots that are always zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // titleRes is always null
        result = 31 * result + 0;
        // Booleans contribute 1 or 0. Example: with super.hashCode() = 0 and every field null or
        // false except requestFocus, only the last step adds anything, giving 1.
        result = 31 * result + (checked ? 1 : 0);
        result = 31 * result + (editable ? 1 : 0);
        result = 31 * result + (checkListener != null ? checkListener.hashCode() : 0);
        result = 31 * result + (textListener != null ? textListener.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (requestFocus ? 1 : 0);
        return result;
    }

    @Override
    public void handlePostBind(final CheckboxViewHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(CheckboxViewHolder holder) {
        // Delegates to CheckboxItem's unbind so its handling of the holder is kept.
        super.unbind(holder);
    }
}
