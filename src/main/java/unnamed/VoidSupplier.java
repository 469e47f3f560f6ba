package unnamed;

/**
 * Runs the action for its side effect only; get always returns null.
 */
public final class VoidSupplier implements Supplier {
    public final q5.w.b.a action;

    public VoidSupplier(q5.w.b.a action) {
        this.action = action;
    }

    @Override
    public final Object get() {
        this.action.invoke();
        return null;
    }
}
