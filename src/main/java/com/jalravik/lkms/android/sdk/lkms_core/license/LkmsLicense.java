/*
 * Holds one license and carries it across an Android Parcel: its raw bytes, id, profile id, status
 * and the features decoded from the bytes. The main constructor decodes features from the bytes
 * and turns any failure into LkmsRequestValidationFailureException. The Parcel constructor does
 * not decode the bytes again; it trusts the feature list that was written. writeToParcel and the
 * Parcel constructor must keep the same field order and presence flags.
 */
package com.jalravik.lkms.android.sdk.lkms_core.license;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsRequestValidationFailureException;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import secure.codec.CertificateEntry;
import app.keywrap.Timestamp;
import app.keywrap.errors.WrappingException;
import app.licensing.keywrap.core.status.ErrorCode;

public class LkmsLicense implements ILkmsLicense {
    public byte[] data;
    public String id;
    /**
     * INVALID survives only for objects rebuilt from a Parcel whose status flag is 0, because the
     * main constructor overwrites it with its argument, null included.
     */
    public LicenseStatus status = LicenseStatus.INVALID;
    public List<IFeature> features = null;
    public String profileId;

    public LkmsLicense(String licenseId, String profileId, LicenseStatus licenseStatus, byte[] licenseData)
            throws LkmsRequestValidationFailureException {
        this.status = licenseStatus;
        this.id = licenseId;
        this.data = licenseData;
        this.profileId = profileId;
        this.features = new ArrayList<>();
        // Any exception from parsing is rethrown as LkmsRequestValidationFailureException with
        // only its message. This includes a null data array and an index past the end of a
        // truncated header.
        try {
            parseLicenseInfo(data);
        } catch (Exception e) {
            throw new LkmsRequestValidationFailureException(e.getMessage());
        }

    }

    public LkmsLicense(Parcel in) {
        this.features = new ArrayList<>();
        // Each field is read after a 1/0 presence int, in the same order writeToParcel writes
        // them. The byte length comes first because readByteArray fills an array that must already
        // have the written length.
        if (in.readInt() != 0) {
            this.data = new byte[in.readInt()];
            in.readByteArray(this.data);
        }

        if (in.readInt() != 0) {
            this.id = in.readString();
        }

        if (in.readInt() != 0) {
            this.status = LicenseStatus.valueOf(in.readString());
        }

        // When the flag is 0 the feature list stays empty rather than becoming null.
        if (in.readInt() != 0) {
            in.readList(this.features, IFeature.class.getClassLoader());
        }

        if (in.readInt() != 0) {
            this.profileId = in.readString();
        }
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<IFeature> getFeatures() {
        return features;
    }

    @Override
    public LicenseStatus getStatus() {
        return status;
    }

    @Override
    public String getProfileId() {
        return this.profileId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        boolean hasData = data != null;
        dest.writeInt(hasData ? 1 : 0);

        if (hasData) {
            dest.writeInt(data.length);
            dest.writeByteArray(this.data);
        }

        boolean hasId = id != null;
        dest.writeInt(hasId ? 1 : 0);
        if (hasId) {
            dest.writeString(this.id);
        }

        boolean hasStatus = status != null;
        dest.writeInt(hasStatus ? 1 : 0);
        if (hasStatus) {
            dest.writeString(status.name());
        }

        boolean hasFeatures = features != null;
        dest.writeInt(hasFeatures ? 1 : 0);
        if (hasFeatures) {
            dest.writeList(this.features);
        }


        boolean hasProfileId = profileId != null;
        dest.writeInt(hasProfileId ? 1 : 0);
        if (hasProfileId) {
            dest.writeString(this.profileId);
        }
    }


    /**
     * A segment holds a 2-byte big-endian length, a 1-byte name length and a UTF-8 name. An X509
     * segment then has a 2-byte certificate length and the certificate. Any other segment has a
     * 1-byte time length (0 or 4), a 4-byte big-endian timestamp, a 2-byte key length and the key.
     * The certificate or key must end exactly at the segment end.
     */
    private void parseLicenseInfo(byte[] data) throws WrappingException {

        int pos = 0;

        while (pos < data.length) {
            // For example, bytes 0x01 0x02 give 258. pos then skips the 2 header bytes and the
            // 258-byte body, so the check below catches a body that runs past the array.
            int segmentLength = ((data[pos++] & 0xFF) << 8) | (data[pos++] & 0xFF);
            pos += segmentLength;
            if (pos > data.length) {
                throw new WrappingException(ErrorCode.INVALID_DATA_FORMAT, "License format invalid");
            }

            // Steps back to the start of the body. A zero-length name, or a name that overruns the
            // segment, is rejected.
            int segmentPos = pos - segmentLength;
            int nameLength = data[segmentPos++] & 0xFF;
            int nameEnd = segmentPos + nameLength;
            if (nameEnd > pos || nameLength == 0) {
                throw new WrappingException(ErrorCode.INVALID_DATA_FORMAT, "License format invalid");
            }

            final String name;
            try {
                name = new String(data, segmentPos, nameLength, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new WrappingException(ErrorCode.INVALID_DATA_FORMAT, "License format invalid");
            }

            segmentPos = nameEnd;

            final CertificateEntry entry;
            if ("X509".equals(name)) {
                int len = ((data[segmentPos++] & 0xFF) << 8) | (data[segmentPos++] & 0xFF);
                int certEnd = segmentPos + len;
                if (certEnd != pos || len == 0) {
                    throw new WrappingException(ErrorCode.INVALID_DATA_FORMAT, "License format invalid: invalid certificate encoded length!");
                }
                byte[] keyDataNoCert = Arrays.copyOfRange(data, segmentPos, certEnd);
                X509Certificate signingCertificate;
                try {
                    ByteArrayInputStream stream = new ByteArrayInputStream(keyDataNoCert);
                    signingCertificate = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(stream);
                } catch (CertificateException e) {
                    throw new WrappingException(ErrorCode.INVALID_DATA_FORMAT, "Unable to deserialize X509 certificate entry!");
                }
                entry = new CertificateEntry(signingCertificate);
            } else {
                int timeLen = data[segmentPos++] & 0xFF;
                int timeEnd = segmentPos + timeLen;
                if (timeEnd > pos) {
                    throw new WrappingException(ErrorCode.INVALID_DATA_FORMAT, "License format invalid");
                }
                Timestamp timestamp;
                if (timeLen == 0) {
                    timestamp = null;
                } else if (timeLen != 4) {
                    throw new WrappingException(ErrorCode.INVALID_DATA_LENGTH, "Invalid format");
                } else {
                    timestamp = new Timestamp((((data[segmentPos++] & 0xFF) << 24) | ((data[segmentPos++] & 0xFF) << 16) | ((data[segmentPos++] & 0xFF) << 8) | (data[segmentPos++] & 0xFF)) >>> 0);
                }

                segmentPos = timeEnd;

                int keyLen = ((data[segmentPos++] & 0xFF) << 8) | (data[segmentPos++] & 0xFF);
                int keyEnd = segmentPos + keyLen;
                if (keyEnd != pos || keyLen == 0) {
                    throw new WrappingException(ErrorCode.INVALID_DATA_FORMAT, "License format invalid");
                }

                byte[] key = Arrays.copyOfRange(data, segmentPos, keyEnd);
                entry = new CertificateEntry(name, timestamp, key);
            }


            // Entries whose kind is SigningCertificate are checked for format but add no Feature.
            if (entry.kind == CertificateEntry.Kind.SigningCertificate) {
                continue;
            }
            // A non-signing entry must carry a timestamp, or parsing fails with
            // NullPointerException. For example, a value of 2 becomes new Date(60000), one minute
            // after the epoch.
            Timestamp validUntil = entry.timestamp;
            if (validUntil == null) {
                throw new NullPointerException();
            }
            // Timestamp values count units of 30 seconds
            this.features.add(new Feature(entry.name, new Date(validUntil.value * 30000L)));

        }
    }


    /**
     * Android rebuilds instances through this field. It is typed to the interface, so the results
     * and arrays it makes are ILkmsLicense rather than LkmsLicense.
     */
    public static final Parcelable.Creator<ILkmsLicense> CREATOR = new Parcelable.Creator<ILkmsLicense>() {
        @Override
        public ILkmsLicense createFromParcel(Parcel in) {
            return new LkmsLicense(in);
        }

        @Override
        public ILkmsLicense[] newArray(int size) {
            return new ILkmsLicense[size];
        }
    };

}
