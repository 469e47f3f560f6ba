/*
 * Holds one child row's text and drawable as an immutable value, with equality, hashing and a
 * readable string built from both fields. hashCode calls details.hashCode(), so details must be
 * non-null before an instance is hashed, while a null drawable adds 0.
 */
package app.ui.childmodel;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class ChildModel {
    public final String details;
    public final Drawable drawable;

    public ChildModel(String details, Drawable drawable) {
        this.details = details;
        this.drawable = drawable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChildModel)) return false;

        ChildModel model = (ChildModel) other;
        if (!Objects.equals(details, model.details)) return false;
        if (!Objects.equals(drawable, model.drawable)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines as 31 times the details hash plus the drawable hash, the same two fields equals
        // checks, so equal models hash alike.
        int result = details.hashCode() * 31;
        return result + (drawable == null ? 0 : drawable.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ChildModel(details=");
        sb.append(details);
        sb.append(", drawable=").append(drawable);
        sb.append(')');
        return sb.toString();
    }
}
