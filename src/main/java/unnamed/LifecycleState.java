package unnamed;

/**
 * Declaration order fixes ordinal values, so reordering constants changes them.
 */
public enum LifecycleState {

   IDLE,
   STARTED,
   STOPPED,
   FINISHED,
   DESTROYED;
}
