/*
 * Describes an info block on a questionnaire screen, bound to layout_questionnaire_info_view
 * through a StatusViewHolder. It is built from a title resource id, a description resource id, a
 * description string and an icon resource id. Setters chain and call onMutation, and addTo records
 * the state that the bind-time checks compare against. equals and hashCode use these four values.
 * The model has no title string, so toString prints null for it and hashCode keeps a zero slot in
 * its place.
 */
package app.ui.questionnaire;

import cz.upol.dod.R;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class QuestionnaireInfoModel extends StatusItem implements GeneratedModel<StatusViewHolder> {

    @Override
    public StatusViewHolder createNewHolder() {
        return new StatusViewHolder();
    }

    @Override
    public void unbind(StatusViewHolder object) {
        // Nothing to release for this holder.
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.layout_questionnaire_info_view;
    }

    @Override
    public QuestionnaireInfoModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Resource ids are boxed Integers, so null is a distinct value, and equals compares it
     * null-safely.
     */
    public QuestionnaireInfoModel titleRes(Integer titleRes) { onMutation(); this.titleRes = titleRes; return this; }
    public QuestionnaireInfoModel descRes(Integer descRes) { onMutation(); this.descRes = descRes; return this; }
    /**
     * The description can be given as a string here or as a resource id through descRes. Both are
     * stored, and both take part in equality.
     */
    public QuestionnaireInfoModel desc(String desc) { onMutation(); this.desc = desc; return this; }
    public QuestionnaireInfoModel iconRes(Integer iconRes) { onMutation(); this.iconRes = iconRes; return this; }

    @Override
    public String toString() {
        // (String) null concatenates as the text null, so the title always prints that way.
        return "EmptyModel_" +
                "{title=" + (String) null +
                ", titleRes=" + titleRes +
                ", descText=" + desc +
                ", descRes=" + descRes +
                ", iconRes=" + iconRes +
                "}" + super.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state at add time for the validate calls in the bind hooks.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final StatusViewHolder object, final int position) {
        // Fails if a setter ran between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuestionnaireInfoModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        QuestionnaireInfoModel that = (QuestionnaireInfoModel) o;
        // Only the four boxed fields are compared null-safely. The title has no field here, so it
        // plays no part in equality.
        if ((titleRes != null ? !titleRes.equals(that.titleRes) : that.titleRes != null)) {
            return false;
        }
        if ((desc != null ? !desc.equals(that.desc) : that.desc != null)) {
            return false;
        }
        if ((descRes != null ? !descRes.equals(that.descRes) : that.descRes != null)) {
            return false;
        }
        return (iconRes != null ? iconRes.equals(that.iconRes) : that.iconRes == null);
    }

    @Override
    public int hashCode() {
        // Example: with all four fields null, the result is super.hashCode() multiplied by 31 nine
        // times and wrapped to int. The nine steps are the four fixed zeros, the title zero and
        // the four fields.
        int result = super.hashCode();
        // four slots that are always zero
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // title is always null
        result = 31 * result + 0;
        result = 31 * result + (titleRes != null ? titleRes.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (descRes != null ? descRes.hashCode() : 0);
        result = 31 * result + (iconRes != null ? iconRes.hashCode() : 0);
        return result;
    }

    @Override
    public void handlePostBind(final StatusViewHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
}
