// Stand-in for the native engine's RTV recording container (morpho.rt.rtv, part of the native
// biometric engine, which can't be had here). a() closes it; nothing is recorded. The field a is
// the native handle that the capture handlers hand to the capture engine (0: none).
package morpho.rt.rtv;

public abstract class Container {
    public long a;

    public void a() {
    }
}
