// Stand-in for the native engine's RTV recording file (morpho.rt.rtv, part of the native
// biometric engine, which can't be had here). It keeps the path only; nothing is written.
package morpho.rt.rtv;

public class FileContainer extends Container {
    public final String path;

    public FileContainer(String path, boolean read, boolean append) {
        this.path = path;
    }
}
