package k2.d.fileformat;

/**
 * Each version maps to a fixed int code, rising by one from 1 for ALVONOR_2000 to 9 for ALVONOR_2016.
 */
public enum AlvonorVersion {
    ALVONOR_2000(1),
    ALVONOR_2003(2),
    ALVONOR_2005(3),
    ALVONOR_2009(4),
    ALVONOR_2010(5),
    ALVONOR_2011(6),
    ALVONOR_2012(7),
    ALVONOR_2013(8),
    ALVONOR_2016(9);
    public int value = 0;
    private AlvonorVersion(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }
}
