/*
 * Keeps a section's items in order along with a cursor for stepping through them. The next,
 * previous, starting and current calls each move or clamp the cursor before returning the item at
 * it. Completion asks each item whether it is answered.
 */
package sra.tool.survey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sra.tool.models.Action;

/**
 * One section of the assessment: its items and the position of the one on show. The position is
 * -1 until the section has shown an item.
 */
public class ActionFlow implements Serializable {

    private final String sectionId;
    private final String sectionTitle;
    private final String sectionType;
    private final List<Action> actions = new ArrayList<>();
    private int position = -1;

    public ActionFlow(String sectionId, String sectionTitle, String sectionType) {
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
        this.sectionType = sectionType;
    }

    public void addAction(Action action) {
        actions.add(action);
    }

    public List<Action> getActions() {
        return actions;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getSectionType() {
        return sectionType;
    }

    /**
     * Sections built by loadFromXML carry the "Survey" type; the fixed sections built by
     * buildActionFlow use other types.
     */
    public boolean isSurveySection() {
        return sectionType.equals("Survey");
    }

    /**
     * Items that are not questions always count as answered, and a section with no items is
     * complete.
     */
    public boolean isComplete() {
        for (Action action : actions) {
            if (!action.isAnswered()) {
                return false;
            }
        }
        return true;
    }

    public Action getNextActionForPresentation() {
        // Stops at the last item: with three items the position goes -1, 0, 1, 2 and then stays at
        // 2. With no items it stays at -1 and get throws.
        if (position < actions.size() - 1) {
            position++;
        }
        return actions.get(position);
    }

    public Action getPreviousActionForPresentation() {
        // From -1 or 0 the position lands on 0, so the first item is returned.
        position = Math.max(position - 1, 0);
        return actions.get(position);
    }

    public boolean isAtStartOfSection() {
        return position <= 0;
    }

    /**
     * Moves to the first unanswered item, or to the first item when all are answered.
     */
    public Action getStartingActionForPresentation() {
        position = 0;
        for (int i = 0; i < actions.size(); i++) {
            if (!actions.get(i).isAnswered()) {
                position = i;
                break;
            }
        }
        return actions.get(position);
    }

    public void moveToStart() {
        position = 0;
    }

    public Action getCurrentAction() {
        // Lifts -1 to 0, so a section that was never stepped through shows its first item.
        position = Math.max(position, 0);
        return actions.get(position);
    }

    public void printAllAnswers() {
        if (isSurveySection()) {
            for (Action action : actions) {
                System.out.println(action);
            }
        }
    }
}
