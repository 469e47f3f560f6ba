/*
 * Adapts a Kotlin Function0 to Supplier, running the function for its effect and returning null
 * from get whatever the function produced.
 */
package unnamed;

public final class VoidSupplier implements Supplier {
    public final kotlin.jvm.functions.Function0 action;

    public VoidSupplier(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final Object get() {
        this.action.invoke();
        return null;
    }
}
