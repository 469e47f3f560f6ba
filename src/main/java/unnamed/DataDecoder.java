package unnamed;

/**
 * Decodes the data of a capture's Metadata; the capture handlers pass NoOpCallback, which decodes
 * nothing. Written from its callers (Metadata(byte[], DataDecoder)), which read no member.
 */
public interface DataDecoder {
}
