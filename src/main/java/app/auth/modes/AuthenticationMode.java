/*
 * Three authentication modes: none, static or negotiated.
 */
package app.auth.modes;

public enum AuthenticationMode {
    NONE,
    STATIC,
    NEGOTIATED
}
