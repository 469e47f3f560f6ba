// Stand-in for the native engine's RTV recording container (morpho.rt.rtv, part of the native
// biometric engine, which can't be had here). a() closes it; nothing is recorded.
package morpho.rt.rtv;

public abstract class Container {
    public void a() {
    }
}
