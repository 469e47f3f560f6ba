/*
 * Pairs a question with its answer as an expandable parent item for the collapsible adapter,
 * exposing the answer as its only child. Equality and hashing combine both strings, so two items
 * match only when the question and the answer are both equal.
 */
package app.faq.adapter.model;

import java.util.List;

import app.faq.adapter.CollapsibleAdapter;

import app.util.TextHelper;
import app.util.UiUtils;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionItem extends CollapsibleAdapter.ExpandableItem<AnswerItem> {
    public final String answer;
    public final String question;

    /**
     * Both strings are checked for null here, so equals and hashCode can rely on non-null fields.
     */
    public QuestionItem(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "question");
        Intrinsics.checkNotNullParameter(str2, "answer");
        this.question = str;
        this.answer = str2;
    }

    @Override
    public List<AnswerItem> getChildren() {
        return UiUtils.singletonList(new AnswerItem(this.answer));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuestionItem)) {
            return false;
        }
        QuestionItem questionItem = (QuestionItem) obj;
        if (!Intrinsics.areEqual(this.question, questionItem.question)) {
            return false;
        }
        return Intrinsics.areEqual(this.answer, questionItem.answer);
    }

    @Override
    public int hashCode() {
        // Computes 31 times the question hash plus the answer hash; with a question hash of 2 and
        // an answer hash of 5 this gives 67, while swapping the two strings gives 157.
        return this.answer.hashCode() + (this.question.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = TextHelper.newBuilderWithString("QuestionItem(question=");
        builder.append(this.question);
        builder.append(", answer=");
        return TextHelper.appendStringChar(builder, this.answer, ')');
    }
}
