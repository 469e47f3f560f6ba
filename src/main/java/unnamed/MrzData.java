package unnamed;

/**
 * A parcelable MRZ reading (MrzLineCollection). Written from its implementer and its callers
 * (DocumentCaptureHandler keeps it as a ParcelableInfo).
 */
public interface MrzData extends ParcelableInfo {
}
