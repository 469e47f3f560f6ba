package unnamed;

/**
 * Supplier that returns whatever the wrapped action yields, on every get.
 */
public final class InvokingSupplier implements Supplier {
    public final q5.w.b.a action;

    public InvokingSupplier(q5.w.b.a action) {
        this.action = action;
    }

    @Override
    public final Object get() {
        return this.action.invoke();
    }
}
