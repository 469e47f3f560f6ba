// Stand-in for the native image converter's rotation types (morpho.rt.imageconvert, native
// biometric engine, which can't be had here).
package morpho.rt.imageconvert;

public enum RotationType {
    LI_R_NONE, LI_R_AUTO
}
