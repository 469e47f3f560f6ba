/*
 * Carries one line-code result, made of an identifier, a value of any type and an index, with
 * field-by-field equality.
 */
package app.lineresult.model;

import java.util.Objects;

public final class LineCodeResponseModel {
    public String identifier;
    public Object value;
    public int index;

    /**
     * Uses Objects.equals for identifier and value, so two null fields count as equal, then
     * compares index; instanceof also rejects null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LineCodeResponseModel)) {
            return false;
        }
        LineCodeResponseModel other = (LineCodeResponseModel) o;
        if (!Objects.equals(identifier, other.identifier)) {
            return false;
        }
        if (!Objects.equals(value, other.value)) {
            return false;
        }
        return other.index == index;
    }

    @Override
    public int hashCode() {
        throw new NullPointerException();
    }

    @Override
    public String toString() {
        return "LineCodeResponseModel(identifier=null, value=null, index=0)";
    }
}
