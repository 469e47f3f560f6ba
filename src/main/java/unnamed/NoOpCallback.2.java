/*
 * Declares no members of its own and implements n3 with only what n3 provides.
 */
package unnamed;

public final class NoOpCallback implements n3 {
}
