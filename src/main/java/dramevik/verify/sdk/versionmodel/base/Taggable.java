/*
 * Supplies a tag name; AbstractEncoder and AbstractParser implement this but leave tagName to
 * subclasses.
 */
package dramevik.verify.sdk.versionmodel.base;

public interface Taggable {

    String tagName();
}
