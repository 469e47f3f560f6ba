// Stand-in for the native image converter's sampling types (morpho.rt.imageconvert, native
// biometric engine, which can't be had here).
package morpho.rt.imageconvert;

public enum SamplingAlgoType {
    LI_SAT_NEAREST
}
