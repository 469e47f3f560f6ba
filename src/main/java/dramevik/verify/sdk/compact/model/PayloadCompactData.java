/*
 * Carries a decoded compact payload. The version, timestamp and time to live are fixed at
 * construction, and issuer signed items sit in a map keyed by integer id. An optional portrait
 * descriptor is attached afterwards through its release setter. The no-argument constructor yields
 * version "0" with zero timestamp and time to live. toString prints the scalar fields and then the
 * map entries inside brackets.
 */
package dramevik.verify.sdk.compact.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Optical Data Response Model **/
public final class PayloadCompactData {
    /** Mdl Version **/
    @SerializedName("version")
    @Expose(serialize = true)
    public final String version;
    /** Payload time to live **/
    @SerializedName("timeToLive")
    @Expose(serialize = true)
    public final Long timeToLive;
    /** Payload timestamp **/
    @SerializedName(value = "timestamp")
    @Expose(serialize = true)
    public final Long timestamp;

    /** HashMap of the packaged mDL Data **/
    @Expose(serialize = true)
    public final HashMap<Integer, IssuerSignedItem> issuerSignedItems;

    /**Getter
     * @suppress
     * @return HashMap of the packaged mDL Data
     */
    public final HashMap<Integer, IssuerSignedItem> getIssuerSignedItems() {
        // Returns the live map rather than a copy, so entries put into it by callers become part
        // of this payload; the field is final and starts as an empty map.
        return this.issuerSignedItems;
    }

    /**Getter
     * @suppress
     * @return Payload timestamp
     */
    public final Long getTimestamp() {
        return this.timestamp;
    }

    /**Getter
     * @suppress
     * @return Payload time to live
     */
    public final Long getTimeToLive() {
        return this.timeToLive;
    }

    /**Getter
     * @suppress
     * @return Mdl Version
     */
    public final String getVersion() {
        return this.version;
    }

    /**Portrait Descriptor*/
    @SerializedName("portraitDescriptor")
    @Expose(serialize = true)
    public PortraitDescriptor portraitDescriptor = null;
    /**
     * Setter
     * @suppress
     * @param portraitDescriptor PortraitDescriptor
     */
    public final void setPortraitDescriptor$verify_sdk_release(PortraitDescriptor portraitDescriptor) {
        this.portraitDescriptor = portraitDescriptor;
    }

    /**
     * Getter
     * @suppress
     * @return portraitDescriptor
     */
    public final PortraitDescriptor getPortraitDescriptor() {
        return this.portraitDescriptor;
    }

    /**
     * To string
     * @suppress
     * @return String
     */
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("[");

        HashMap<Integer, IssuerSignedItem> items = issuerSignedItems;
        // If the map is null, the bracket pair is still printed, giving "[]".
        if (items != null ) {
            Iterator<Map.Entry<Integer, IssuerSignedItem>> iterator = items.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Integer, IssuerSignedItem> entry = iterator.next();
                // Each entry prints as key:value followed by a comma, so ids 3 and 7 give
                // "[3:…,7:…,]". The order follows HashMap iteration, not ascending keys.
                int v = ((Number) entry.getKey()).intValue();
                builder.append(v + ":" + entry.getValue() + ",");
            }
        }

        builder.append(']');
        return "version=" + version + ", " +
                "timestamp=" + timestamp + "," +
                "timeToLive=" + timeToLive + "," +
                "portraitDescriptor=" + portraitDescriptor + "," +
                "issuerSignedItems=" + builder;
    }

    /**
     * Constructor
     * @suppress
     */
    public PayloadCompactData() {
        // The defaults are version "0", timestamp 0 and time to live 0.
        this( "0",0L, 0L );
    }
    /**
     * The values are stored as passed, and because the timestamp and time to live are boxed Long
     * they may be null. The portrait descriptor stays null until its setter runs.
     */
    public PayloadCompactData(String version, Long timestamp, Long timeToLive) {
        this.version = version;
        this.timestamp = timestamp;
        this.timeToLive = timeToLive;

        // Each instance gets its own empty map, so payloads never share item storage.
        this.issuerSignedItems = new HashMap<>();
    }
}
