/*
 * A single-valued enum used as the element type of the rotation channel.
 */
package unnamed;

public enum RotationMode {


   ROTATION;
}
