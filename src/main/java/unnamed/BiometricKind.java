/*
 * Lists the biometric kinds face, finger and iris, plus UNKNOWN.
 */
package unnamed;

public enum BiometricKind {

   FACE,
   FINGER,
   IRIS,
   UNKNOWN;
}
