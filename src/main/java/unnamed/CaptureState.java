/*
 * Lists the states a capture can be in, from IDLE through DESTROYED.
 */
package unnamed;

public enum CaptureState {

   IDLE,
   STARTED,
   STOPPED,
   FINISHED,
   DESTROYED;
}
