/*
 * Holds the answer text shown as the single child row under an expandable question. Equality,
 * hashing and the string form all depend only on that text.
 */
package app.faq.adapter.model;

import app.util.TextHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AnswerItem {
    public final String answer;

    /**
     * Rejects a null answer at construction, which is what lets hashCode call answer.hashCode()
     * with no null guard.
     */
    public AnswerItem(String str) {
        Intrinsics.checkNotNullParameter(str, "answer");
        this.answer = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnswerItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.answer, ((AnswerItem) obj).answer);
    }

    @Override
    public int hashCode() {
        return this.answer.hashCode();
    }

    @Override
    public String toString() {
        return TextHelper.appendStringChar(TextHelper.newBuilderWithString("AnswerItem(answer="), this.answer, ')');
    }
}
