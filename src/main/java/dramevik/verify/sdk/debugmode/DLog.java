/*
 * A debug-mode log record made of a session id, tag, message, action id, creation time in epoch
 * milliseconds and a log type. toString renders it as a field dump, asString renders it as a
 * readable log line, and the Parcelable methods pass it between components. writeToParcel writes
 * sessionId, tag, message, actionId, timestamp and the log type's enum name in that order. The
 * Parcel constructor reads them back in the same order.
 */
package dramevik.verify.sdk.debugmode;

import android.os.Parcel;
import android.os.Parcelable;

import dramevik.verify.sdk.common.logger.LogType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

// Debug-mode log entry
public final class DLog implements Parcelable {
    /**
     * Required by Parcelable to recreate entries from a Parcel.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    public long sessionId;
    public String message;
    public String tag;
    public String actionId;
    /**
     * timestamp and logType cannot change after construction, while the other four fields have
     * setters.
     */
    public final long timestamp;

    public DLog(long sessionId, String tag, String message, String actionId, long timestamp, LogType logType) {
        this.sessionId = sessionId;
        this.tag = tag;
        this.message = message;
        this.actionId = actionId;
        this.timestamp = timestamp;
        this.logType = logType;
    }

    /**
     * This final field is declared after the main constructor but is assigned there, and every
     * other constructor delegates to that one.
     */
    public final LogType logType;

    public final long getSessionId() {
        return this.sessionId;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getActionId() {
        return this.actionId;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final LogType getLogType() {
        return this.logType;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public String toString() {
        StringBuilder newBuilderWithString = new StringBuilder("DebugMode-Logs=>");
        newBuilderWithString.append("sessionId=");
        newBuilderWithString.append(this.sessionId);
        newBuilderWithString.append(", logType=");
        newBuilderWithString.append(this.logType);
        newBuilderWithString.append(", TAG=");
        newBuilderWithString.append(this.tag);
        newBuilderWithString.append(", message=");
        newBuilderWithString.append(this.message);
        newBuilderWithString.append(", timestamp=");
        newBuilderWithString.append(this.timestamp);
        newBuilderWithString.append(",steps=");
        newBuilderWithString.append(this.actionId);
        return newBuilderWithString.toString();
    }

    public final String asString() {
        StringBuilder newBuilderWithString = new StringBuilder("VSDK : ");
        newBuilderWithString.append(this.tag);
        newBuilderWithString.append(" : ");
        newBuilderWithString.append(this.sessionId);
        newBuilderWithString.append(" : ");
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone, so the same timestamp can print differently on
        // different devices. A line looks like "VSDK : tag : sessionId : formatted time :
        // Timestamp = millis : [actionId] : message".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long time = this.timestamp;
        String format = simpleDateFormat.format(new Date(time));
        newBuilderWithString.append(format);
        newBuilderWithString.append(" : Timestamp = ");
        newBuilderWithString.append(this.timestamp);
        newBuilderWithString.append(" : [");
        newBuilderWithString.append(this.actionId);
        newBuilderWithString.append("] : ");
        newBuilderWithString.append(this.message);
        return newBuilderWithString.toString();
    }

    // Default-arguments constructor: the mask bits select defaults for sessionId, actionId, timestamp and logType
    public DLog(long sessionId, String tag, String message, String actionId, long timestamp, LogType logType, int mask,
            DefaultConstructorMarker marker) {
        // Bit 1 sets sessionId to 0, bit 8 sets actionId to "", bit 16 stamps the current time and
        // bit 32 sets the type to DEBUG. Tag and message always pass through unchanged. An entry
        // built with bit 1 has session id 0, and DLogManager.log drops such entries.
        this((mask & 1) != 0 ? 0 : sessionId, tag, message, (mask & 8) != 0 ? "" : actionId, (mask & 16) != 0 ? System.currentTimeMillis() : timestamp, (mask & 32) != 0 ? LogType.DEBUG : logType);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.sessionId);
        parcel.writeString(this.tag);
        parcel.writeString(this.message);
        parcel.writeString(this.actionId);
        parcel.writeLong(this.timestamp);
        // logType must be non-null here. Its enum name is written so the Parcel constructor can
        // restore it with LogType.valueOf.
        parcel.writeString(this.logType.name());
    }

    public static final class CREATOR implements Parcelable.Creator<DLog> {
        public DLog[] newArray(int i) {
            return new DLog[i];
        }

        public CREATOR() {
        }

        public DLog createFromParcel(Parcel parcel) {
            return new DLog(parcel);
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

    public DLog(Parcel parcel) {
        // A null type string falls back to "DEBUG". A name that matches no LogType constant makes
        // valueOf throw IllegalArgumentException.
        this(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), LogType.valueOf(Objects.toString(parcel.readString(), "DEBUG")));
    }
}
