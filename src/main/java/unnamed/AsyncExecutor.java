package unnamed;

/**
 * Written from its callers (BioStoreDB): runs the supplier on AsyncEngine and reports to the
 * callbacks, as AsyncEngine.submit does.
 */
public final class AsyncExecutor {
    private AsyncExecutor() {
    }

    public static <A> void execute(Supplier<A> action, AsyncCallbacks<A> callbacks) {
        AsyncEngine.submit(action, callbacks);
    }
}
