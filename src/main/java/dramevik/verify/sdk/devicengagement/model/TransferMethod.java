/*
 * Base for transfer entries, holding a nullable type code, version and apduSize. DTMethods reads
 * the type code as 1 for NFC, 2 for BLE and 3 for Wi-Fi Aware.
 */
package dramevik.verify.sdk.devicengagement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class TransferMethod {
    @SerializedName("type")
    @Expose(serialize = true)
    public final Integer type;
    @SerializedName("version")
    @Expose(serialize = true)
    public final Integer version;
    @Expose(serialize = false)
    public final Integer apduSize;

    public final Integer getApduSize() {
        return this.apduSize;
    }

    public final Integer getType() {
        return this.type;
    }

    public final Integer getVersion() {
        return this.version;
    }

    public TransferMethod(Integer type, Integer version, Integer apduSize) {
        this.type = type;
        this.version = version;
        this.apduSize = apduSize;
    }

    /**
     * The marker argument is ignored, and this constructor simply delegates to the three-argument
     * one.
     */
    public TransferMethod(Integer type, Integer version, Integer apduSize, DefaultConstructorMarker defaultConstructorMarker) {
        this(type, version, apduSize);
    }
}
