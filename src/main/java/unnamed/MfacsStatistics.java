package unnamed;

/**
 * The MFACS result counters that a failed face capture reports (the captureInfo of a
 * FaceCaptureFailure event), taken from an MfacsRecord. Written from its caller
 * (AnalyticsEventFactory: new MfacsStatistics(14 counters, (byte) 0), MfacsStatistics.Companion).
 */
public final class MfacsStatistics {
    public final int res100;
    public final int res105;
    public final int res108;
    public final int res109;
    public final int res112;
    public final int res113;
    public final int res114;
    public final int res115;
    public final int res150;
    public final int res212;
    public final int res213;
    public final int res214;
    public final int res215;
    public final int res216;

    public MfacsStatistics(int res100, int res105, int res108, int res109, int res112, int res113, int res114,
                           int res115, int res150, int res212, int res213, int res214, int res215, int res216, byte marker) {
        this.res100 = res100;
        this.res105 = res105;
        this.res108 = res108;
        this.res109 = res109;
        this.res112 = res112;
        this.res113 = res113;
        this.res114 = res114;
        this.res115 = res115;
        this.res150 = res150;
        this.res212 = res212;
        this.res213 = res213;
        this.res214 = res214;
        this.res215 = res215;
        this.res216 = res216;
    }

    public static final class Companion {
    }
}
