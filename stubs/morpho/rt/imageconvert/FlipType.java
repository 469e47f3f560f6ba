// Stand-in for the native image converter's flip types (morpho.rt.imageconvert, native biometric
// engine, which can't be had here).
package morpho.rt.imageconvert;

public enum FlipType {
    LI_F_NONE, LI_F_HORIZONTAL, LI_F_VERTICAL, LI_F_BOTH
}
