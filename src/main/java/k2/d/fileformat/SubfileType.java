/*
 * Maps three subfile kinds to the int codes 0, 1 and 2, which getValue or the value field return.
 */
package k2.d.fileformat;

public enum SubfileType {
    SUBFILETYPE_License(0),
    SUBFILETYPE_Identification(1),
    SUBFILETYPE_Jurisdiction(2);
    public int value = 0;
    private SubfileType(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }
}
