/*
 * Holds an optional weight as a WeightRange, a pounds value, or both, each nullable and publicly
 * mutable. Equality compares both fields null-safely, and the hash is 31 times the range's rank
 * hash plus the pounds hash.
 */
package app.person.traits;

import java.util.Objects;

public final class Weight {
    public Double pounds;
    public WeightRange range;

    public Weight() {
        this(null, null, 3);
    }

    // Bits of i mark arguments left at their default (null)
    public Weight(WeightRange weightRange, Double d, int i) {
        // Bit 1 of i drops the range and bit 2 drops pounds, so the no-argument constructor's 3
        // leaves both null, while i of 2 keeps only the range.
        this.range = (i & 1) != 0 ? null : weightRange;
        this.pounds = (i & 2) != 0 ? null : d;
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof Weight)) {
            return false;
        }

        Weight otherWeight = (Weight) other;

        if (!Objects.equals(this.range, otherWeight.range)) {
            return false;
        }

        if (!Objects.equals(this.pounds, otherWeight.pounds)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        WeightRange weightRange = this.range;

        int i = 0;
        // A null field adds 0; range rank 2 with null pounds hashes to 62.
        int rangeHash = (weightRange != null ? Integer.hashCode(weightRange.rank) : 0) * 31;

        Double d = this.pounds;
        if (d != null) {
            i = d.hashCode();
        }

        return rangeHash + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Weight(range=");
        sb.append(this.range);
        sb.append(", pounds=");
        sb.append(this.pounds);
        sb.append(')');
        return sb.toString();
    }
}
