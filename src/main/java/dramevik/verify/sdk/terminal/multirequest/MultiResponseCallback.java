package dramevik.verify.sdk.terminal.multirequest;

/**
 * T is the parsed result type, delivered once for each response received.
 */
public interface MultiResponseCallback<T> {
    /**
     * Each time get a response, the API called this call back to resume with caller.
     * @param t is the parsed result (as T Object) returned by multi request
     * @param multiRequestCallback is the callback of {@link MultiRequestCallback} to do additional request if multi
     */
    boolean onMultiResponse(T t, MultiRequestCallback multiRequestCallback);
}
