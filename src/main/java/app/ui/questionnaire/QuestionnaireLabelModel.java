/*
 * Describes the label above a questionnaire question, bound to layout_questionnaire_label through
 * a LabelViewHolder, with a title, a required flag and a description. Setters chain and call
 * onMutation, addTo records the state, and the bind hooks fail on later changes. equals and
 * hashCode use these three values, and the hash also keeps a constant zero slot for a title
 * resource that this model does not set.
 */
package app.ui.questionnaire;

import cz.upol.dod.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class QuestionnaireLabelModel extends LabelItem implements GeneratedModel<LabelViewHolder> {

    @Override
    public LabelViewHolder createNewHolder() {
        return new LabelViewHolder();
    }

    @Override
    public void unbind(LabelViewHolder object) {
        // Nothing to release for this holder.
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.layout_questionnaire_label;
    }

    @Override
    public QuestionnaireLabelModel id(long id) {
        super.id(id);
        return this;
    }

    public QuestionnaireLabelModel title(String title) { onMutation(); this.title = title; return this; }
    /**
     * The required flag is part of equality, so changing it alone makes the label rebind.
     */
    public QuestionnaireLabelModel required(boolean required) { onMutation(); this.required = required; return this; }
    public QuestionnaireLabelModel description(String description) { onMutation(); this.description = description; return this; }

    @Override
    public String toString() {
        // toString prints required under isRequired and description under errorMsg. titleRes is
        // always shown as null.
        return "LabelModel_" +
                "{title=" + title +
                ", titleRes=" + null +
                ", isRequired=" + required +
                ", errorMsg=" + description +
                "}" + super.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state at add time for the validate calls in the bind hooks.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final LabelViewHolder object, final int position) {
        // Fails if a setter ran between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuestionnaireLabelModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        QuestionnaireLabelModel that = (QuestionnaireLabelModel) o;
        if ((title != null ? !title.equals(that.title) : that.title != null)) {
            return false;
        }
        // required is compared with != while title and description use the null-safe check.
        if ((required != that.required)) {
            return false;
        }
        return (description != null ? description.equals(that.description) : that.description == null);
    }

    @Override
    public int hashCode() {
        // Example: with super.hashCode() = 0, title and description null and required true, the 1
        // from required is multiplied once more by 31 for description, giving 31.
        int result = super.hashCode();
        // four slots that are always zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // titleRes is always null
        result = 31 * result + 0;
        result = 31 * result + (required ? 1 : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public void handlePostBind(final LabelViewHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
}
