/*
 * Holds the NFC reader settings: reader flags, a presence-check delay, an IsoDep timeout, an
 * optional tag-detect callback and a reader-engagement switch. Builder starts from the same
 * defaults as the plain constructor and lets callers add flags or override values in any order.
 * Its build copies all five values into a new NfcConfigs through the setters. toString logs only
 * the flags and the presence-check delay.
 */
package dramevik.verify.sdk.common.model.conf;

import dramevik.verify.sdk.common.callback.NfcDetectCallback;

import app.util.TextHelper;

/**
 * Class contains all NFC Configurations
 */
public final class NfcConfigs {

    public int readerFlags;
    public long presenceCheckDelay;
    public NfcDetectCallback nfcDetectCallback;
    public boolean readerEngagementEnabled;
    public long isoDepTimeout;

    public NfcConfigs() {
        // These defaults match Builder's, so a directly constructed object holds the same values
        // as a freshly built one, with the callback left null and reader engagement off.
        this.readerFlags = 257; // NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS
        this.presenceCheckDelay = 1500;
        this.isoDepTimeout = 500;
    }

    public final int getReaderFlags() {
        return this.readerFlags;
    }

    public final long getPresenceCheckDelay() {
        return this.presenceCheckDelay;
    }

    public final NfcDetectCallback getNfcDetectCallback() {
        return this.nfcDetectCallback;
    }

    public final boolean getReaderEngagementEnabled() {
        return this.readerEngagementEnabled;
    }

    public final long getIsoDepTimeout() {
        return this.isoDepTimeout;
    }

    public final void setIsoDepTimeout$verify_sdk_release(long timeout) {
        this.isoDepTimeout = timeout;
    }

    public final void setNfcDetectCallback$verify_sdk_release(
            NfcDetectCallback callback) {
        this.nfcDetectCallback = callback;
    }
 /**
  * Written by Builder.build with no range check, so zero or negative delays pass through
  * unchanged.
  */
 public final void setPresenceCheckDelay$verify_sdk_release(long tick) { this.presenceCheckDelay = tick; }


    public final void setReaderFlags$verify_sdk_release(int flags) {
        this.readerFlags = flags;
    }

    public final void setReaderEngagementEnabled$verify_sdk_release(boolean enabled) {
        this.readerEngagementEnabled = enabled;
    }

    /**
     * Log configuration
     */
    public String toString() {
        // Ends with a trailing space, and the callback, timeout and engagement switch are not
        // logged.
        return TextHelper.newBuilderWithString("readerFlags=").append(this.readerFlags)
                .append(",presenceCheckDelay=").append(this.presenceCheckDelay).append(' ').toString();
    }

    public static class Builder implements IBuilder<NfcConfigs> {
        public int flags = 257; // NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS
        public long presenceCheckDelay = 1500;
        public NfcDetectCallback nfcDetectCallback;
        /**
         * Stays false unless enableReaderEngagement is called, and nothing in Builder turns it
         * back off.
         */
        public boolean readerEngagementEnabled;
        public long isoDepTimeout = 500;

        /**
         * Builds new NfcConfigs.
         */
        @Override
        public NfcConfigs build() {
            NfcConfigs conf = new NfcConfigs();
            conf.setReaderFlags$verify_sdk_release(this.flags);
            conf.setPresenceCheckDelay$verify_sdk_release(this.presenceCheckDelay);
            conf.setNfcDetectCallback$verify_sdk_release(this.nfcDetectCallback);
            conf.setIsoDepTimeout$verify_sdk_release(this.isoDepTimeout);
            conf.setReaderEngagementEnabled$verify_sdk_release(this.readerEngagementEnabled);
            return conf;
        }

        /**
         * Add reader flag.
         *
         * @param flag -
         *                       <ul>
         *                       <li>NfcAdapter.FLAG_READER_NFC_A
         *                       <li>NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK
         *                       <li>NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS
         *                       </ul>
         */
        public final Builder addReaderFlag(int flag) {
            // Flags are OR-ed into the current value, so they can be added but never cleared.
            // Adding FLAG_READER_SKIP_NDEF_CHECK (128) turns 257 into 385, and adding a flag that
            // is already set leaves the value unchanged.
            this.flags = flag | this.flags;
            return this;
        }

        /**
         * Set presence check timeout
         *
         * @param delay - how often to perform check
         */
        public final Builder setPresenceCheckDelay(long delay) {
            this.presenceCheckDelay = delay;
            return this;
        }

        /**
         * @param timeout - ISO timeout
         */
        public final Builder setIsoDepTimeout(long timeout) {
            this.isoDepTimeout = timeout;
            return this;
        }

        public final Builder addNfcDetectCallback(NfcDetectCallback nfcDetectCallback) {
            // A later call replaces the earlier callback rather than adding a second one, and
            // passing null clears it.
            this.nfcDetectCallback = nfcDetectCallback;
            return this;
        }

        public final Builder enableReaderEngagement() {
            readerEngagementEnabled = true;
            return this;
        }
    }
}
