/*
 * Describes a free-text questionnaire answer for Epoxy: the model supplies its own view holder and
 * layout, and chained setters fill the fields it inherits. Each setter calls onMutation first,
 * which lets Epoxy reject a change made after the model was added to a controller, and then
 * returns the model for further chaining.
 */
package cz.garravik.app.ui.questionnaire.model;

import app.ui.questionnaire.EditTextItem;
import app.ui.questionnaire.EditTextViewHolder;
import cz.upol.dod.R;

/**
 * Text answer model; the controller sets it through these builder setters.
 */
public class TextInputModel extends EditTextItem {

    @Override
    public EditTextViewHolder createNewHolder() {
        return new EditTextViewHolder();
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.layout_question_text_input;
    }

    public TextInputModel hintRes(Integer hintRes) { onMutation(); this.hintRes = hintRes; return this; }
    public TextInputModel text(String text) { onMutation(); this.text = text; return this; }
    /**
     * The listener goes through the inherited setListener instead of a direct field write.
     */
    public TextInputModel textListener(kotlin.jvm.functions.Function1<String, kotlin.Unit> textListener) { onMutation(); setListener(textListener); return this; }
    public TextInputModel error(String error) { onMutation(); this.error = error; return this; }
    public TextInputModel requestFocus(boolean requestFocus) { onMutation(); this.requestFocus = requestFocus; return this; }
}
