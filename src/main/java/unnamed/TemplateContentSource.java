/*
 * Table contract for the "templates" table under a given content authority.
 */
package unnamed;

public final class TemplateContentSource extends TableContract {

    public TemplateContentSource(String authority) {
        super(authority, "templates");
    }

}
