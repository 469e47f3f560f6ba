/*
 * Describes a portrait biometric template by its digest id and type, which are fixed at
 * construction. It also holds template, item and random byte arrays that setters fill later. The
 * setters keep the caller's array reference. The getters return clones, so editing a returned
 * array leaves the stored one unchanged.
 */
package dramevik.verify.sdk.compact.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;

/** Portrait Byte array model **/
public final class PortraitDescriptor {
    /**Digest identifier*/
    @SerializedName("digestId")
    @Expose(serialize = true)
    public final int digestId;

    /**Type*/
    @SerializedName("type")
    @Expose(serialize = true)
    public final int type;

    /**
     * Setter
     * @param templateBytes byte array
     */
    public final void setTemplateBytes(byte[] templateBytes) {
        this.templateBytes = templateBytes;
    }
    /**Template byte array*/
    @SerializedName("bioTemplate")
    @Expose(serialize = true)
    public byte[] templateBytes;

    /**Getter*/
    public final int getType() {
        return this.type;
    }
    /**Getter*/
    public final int getDigestId() {
        return digestId;
    }
    /**Getter*/
    public final byte[] getTemplateBytes() {
        // The array is copied on read. A null template stays null.
        return this.templateBytes != null ? this.templateBytes.clone() : null;
    }

    public byte[] itemBytes;

    public final void setItemBytes$verify_sdk_release(byte[] itemBytes) {
        this.itemBytes = itemBytes;
    }
    public final byte[] getItemBytes$verify_sdk_release() {
        return this.itemBytes != null ? this.itemBytes.clone() : null;
    }

    public byte[] random;

    public final void setRandom$verify_sdk_release(byte[] random) {
        this.random = random;
    }
    public final byte[] getRandom$verify_sdk_release() {
        return this.random != null ? this.random.clone() : null;
    }
    /**
     * Constructor
     * @suppress
     */
    public PortraitDescriptor(int digestId, int type) {
        // The template, item and random arrays all start as null until their setters run.
        this.digestId = digestId;
        this.type = type;
    }

    public String toString() {
        // The template is hex-encoded from the cloned copy returned by getTemplateBytes, never
        // from the field directly.
        return "type=" + this.type + ", portraitDescriptorBytes=" + CBORExtentionsKt.encodeToHex(this.getTemplateBytes()) + "},";
    }
}
