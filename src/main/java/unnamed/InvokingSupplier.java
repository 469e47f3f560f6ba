/*
 * Adapts a Kotlin Function0 to Supplier, running the function on each get call and returning what
 * it produces.
 */
package unnamed;

public final class InvokingSupplier implements Supplier {
    public final kotlin.jvm.functions.Function0 action;

    public InvokingSupplier(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final Object get() {
        return this.action.invoke();
    }
}
