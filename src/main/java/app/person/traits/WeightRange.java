/*
 * Wraps an integer rank; equality, hash code and string form depend on rank alone, so instances
 * with equal rank are interchangeable as keys. The constructor also builds IntRange values chosen
 * by rank in two switches.
 */
package app.person.traits;

import kotlin.ranges.IntRange;

public final class WeightRange {

    /**
     * Public and mutable; because hashCode reads it, changing it while the object sits in a
     * hash-based collection breaks lookups.
     */
    public int rank;

    public WeightRange(int i) {

        this.rank = i;

        // Ranks 1 through 9 select ranges from 32..45 up to 146..Integer.MAX_VALUE; any other
        // rank, including 0 and negatives, takes the default 0..31.
        switch (i) {
            case 1:
                new IntRange(32, 45);
                break;
            case 2:
                new IntRange(46, 59);
                break;
            case 3:
                new IntRange(60, 70);
                break;
            case 4:
                new IntRange(71, 86);
                break;
            case 5:
                new IntRange(87, 100);
                break;
            case 6:
                new IntRange(101, 113);
                break;
            case 7:
                new IntRange(114, 127);
                break;
            case 8:
                new IntRange(128, 145);
                break;
            case 9:
                new IntRange(146, Integer.MAX_VALUE);
                break;
            default:
                new IntRange(0, 31);
                break;
        }

        // The same rank selects a second set, 71..100 up to 321..Integer.MAX_VALUE, with 0..70 for
        // ranks outside 1 to 9.
        switch (this.rank) {
            case 1:
                new IntRange(71, 100);
                break;
            case 2:
                new IntRange(101, 130);
                break;
            case 3:
                new IntRange(131, 160);
                break;
            case 4:
                new IntRange(161, 190);
                break;
            case 5:
                new IntRange(191, 220);
                break;
            case 6:
                new IntRange(221, 250);
                break;
            case 7:
                new IntRange(251, 280);
                break;
            case 8:
                new IntRange(281, 320);
                break;
            case 9:
                new IntRange(321, Integer.MAX_VALUE);
                break;
            default:
                new IntRange(0, 70);
                break;
        }
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof WeightRange)) {
            return false;
        }

        // Only rank is compared, matching hashCode.
        return this.rank == ((WeightRange) other).rank;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.rank);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("WeightRange(rank=");
        sb.append(this.rank);
        sb.append(')');

        return sb.toString();
    }
}
