/*
 * Holds one language choice: the text shown and matched against the locale map, plus a mutable
 * selected flag that the adapter flips on click. Equality and hashing cover both fields, so the
 * same language compares unequal once its flag changes.
 */
package app.language.select;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageModel {
    public final String language;
    public boolean selected;

    public LanguageModel(String language, boolean selected) {
        Intrinsics.checkNotNullParameter(language, "language");
        this.language = language;
        this.selected = selected;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageModel)) {
            return false;
        }
        LanguageModel languageModel = (LanguageModel) obj;
        if (!Intrinsics.areEqual(this.language, languageModel.language)) {
            return false;
        }
        return this.selected == languageModel.selected;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines as language hash times 31 plus 1 when selected; for example, language "a" (hash
        // 97) selected gives 97*31+1 = 3008.
        int hashCode = this.language.hashCode() * 31;
        boolean isSelected = this.selected;
        int i = 0;
        if (isSelected) {
            i = 1;
        }
        return hashCode + i;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("LanguageModel(language=");
        sb.append(this.language);
        sb.append(", isSelected=");
        sb.append(this.selected);
        sb.append(')');
        return sb.toString();
    }
}
