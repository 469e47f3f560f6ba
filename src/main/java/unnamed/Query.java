/*
 * Pairs a selection string with its argument array, kept by reference rather than copied. toString
 * formats both and lists the array's elements.
 */
package unnamed;

import java.util.Arrays;

public final class Query {

    public final String selection;
    public final String[] args;

    public Query(String selection, String[] args) {
        this.selection = selection;
        this.args = args;
    }

    @Override
    public final String toString() {
        return "Query(selection='" + selection + "', args=" + Arrays.toString(args) + ')';
    }
}
