/*
 * Lists reader-authentication signature algorithms, pairing a signed integer identifier with a
 * signature algorithm name. asCBOR wraps the identifier in a one-entry CBOR map keyed by algoKey,
 * and toString prints that same pair as text.
 */
package dramevik.verify.sdk.terminal.readerauth;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.model.DataItem;

public enum ReaderAuthAlgorithm {
    ALGO_SHA256WITHECDSA(-7, "SHA256withECDSA"),
    ALGO_SHA384WITHECDSA(-35, "SHA384withECDSA"),
    ALGO_SHA512WITHECDSA(-36, "SHA512withECDSA"),
    ALGO_NONEWITHEDDSA(-8, "NonewithEdDSA");

    public final int algoId;
    public final String algoName;
    /**
     * This instance field is set to 1 for every constant; it is the map key written by asCBOR and
     * printed by toString.
     */
    public final long algoKey = 1L;

    public final byte[] asCBOR() {
        // single-entry map {algoKey: algoId}
        DataItem dataItem = new CborBuilder().addMap()
                .put(algoKey, algoId)
                .end().build().get(0);

        // Serialized through the shared CBOR helper, so ALGO_SHA384WITHECDSA yields the encoding
        // of {1: -35}.
        return CBORExtentionsKt.getCborEncoded(dataItem);
    }

    ReaderAuthAlgorithm(int algoIdentifier, String algoName) {
        this.algoId = algoIdentifier;
        this.algoName = algoName;
    }

    /**
     * Returns the same value as getAlgoName.
     */
    public final String asString() {
        return this.algoName;
    }

    public final int getAlgoId() {
        return algoId;
    }

    public final String getAlgoName() {
        return algoName;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // For the first constant this produces
        // name=ALGO_SHA256WITHECDSA,ordinalValue=0,asMapValue={1,-7}.
        builder.append("name=").append(name()).append(",ordinalValue=").append(ordinal()).append(",");

        builder.append("asMapValue={").append(algoKey).append(',').append(algoId).append('}');
        return builder.toString();
    }
}
