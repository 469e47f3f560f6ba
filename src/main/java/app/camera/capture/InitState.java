/*
 * Four initialization stages: none, init, start and stop.
 */
package app.camera.capture;

public enum InitState {
    NONE,
    IS_INIT,
    IS_START,
    IS_STOP
}
