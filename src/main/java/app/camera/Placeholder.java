/*
 * Empty public class with no fields or methods.
 */
package app.camera;

public class Placeholder {

}
