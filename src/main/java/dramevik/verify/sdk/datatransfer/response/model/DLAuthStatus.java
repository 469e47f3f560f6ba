/*
 * Aggregates the outcome of verifying a document response. It holds two top-level booleans for the
 * digest and MSO checks, single IACA and device-auth results, lists of MSO, IACA and device-auth
 * results, and digest results grouped under docType keys. isSuccess combines only the four
 * top-level values, while the status methods walk the lists and the map, mostly returning the
 * first failing entry or false. The collections are final and start empty, so callers add to the
 * instances the getters and public fields return. Only the four top-level values survive
 * parcelling.
 */
package dramevik.verify.sdk.datatransfer.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dramevik.verify.sdk.common.model.api.IVerificationStatus;
import dramevik.verify.sdk.config.ISOVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DLAuthStatus implements IVerificationStatus, Parcelable {
    @Expose(serialize = true)
    @SerializedName("iacaCheck")
    public final IACAAuth iacaAuth;
    @Expose(serialize = true)
    @SerializedName("deviceAuth")
    public final MDLDeviceAuth deviceAuth;
    /**
     * Like the other collections, this list has no Expose or SerializedName annotation, so a Gson
     * instance that requires Expose leaves it out of JSON.
     */
    public final ArrayList<MDLDeviceAuth> mdlDeviceAuthList;
    @Expose(serialize = true)
    @SerializedName("digestsCheck")
    public final boolean digestsCheck;
    @Expose(serialize = true)
    @SerializedName("msoCheck")
    public final boolean msoCheck;
    /**
     * Keyed by docType, as digestsMatchStatus(docType) looks entries up by that key.
     * digestsMatchStatus(docType, namespace) then searches each value by namespace.
     */
    public final HashMap<String, Collection<DigestAuth>> digestAuthMap;
    public final ArrayList<MSOAuth> msoAuthList;
    public final ArrayList<IACAAuth> iacaAuthList;

    /**
     * Android locates the Parcelable creator through this static field.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    public IACAAuth getIacaAuth(){
        return iacaAuth;
    }

    public ArrayList<IACAAuth> getIacaAuthList$verify_sdk_release() {
        return iacaAuthList;
    }

    public ISOVersion getIsoVersion() {
        return isoVersion;
    }

    public void setIsoVersion$verify_sdk_release(ISOVersion isoVersion) {
        // Rejects null, so isoVersion stays non-null once set.
        Intrinsics.checkNotNullParameter(isoVersion, "<set-?>");
        this.isoVersion = isoVersion;
    }

    public MDLDeviceAuth getDeviceAuth(){
        return deviceAuth;
    }
    public ArrayList<MDLDeviceAuth> getMdlDeviceAuthList$verify_sdk_release() {
        return mdlDeviceAuthList;
    }
    public boolean getDigestsCheck(){
        return digestsCheck;
    }
    public boolean getMsoCheck(){
        return msoCheck;
    }
    public ArrayList<MSOAuth> getMsoAuthList$verify_sdk_release() {
        return msoAuthList;
    }
    public HashMap<String, Collection<DigestAuth>> getDigestAuthMap$verify_sdk_release() {
        return digestAuthMap;
    }

    @Override
    public boolean isSuccess() {
        // A missing deviceAuth or iacaAuth counts as false. All four of deviceAuth, iacaAuth,
        // digestsCheck and msoCheck must hold; the lists and the digest map are not consulted.
        AuthStatus deviceAuth = this.deviceAuth;
        boolean iacaStatus = false;
        boolean status = deviceAuth != null ? deviceAuth.getStatus() : false;
        AuthStatus iacaAuth = this.iacaAuth;
        if (iacaAuth != null) {
            iacaStatus = iacaAuth.getStatus();
        }
        // For example, digestsCheck true and msoCheck false makes checks false, so the result is
        // false whatever the auth results are.
        boolean checks = digestsCheck & msoCheck;
        return status & (iacaStatus & checks);
    }

    @Override
    public boolean digestsMatchStatus() {
        Map<String, Collection<DigestAuth>> map = this.digestAuthMap;
        // A null or empty map yields false, not true, so an absence of digests never counts as a
        // match.
        boolean empty = true;
        boolean result = false;
        if (map != null && !map.isEmpty()) {
            empty = false;
        }
        if (empty) {
            return result;
        }

        // stop at the first digest that failed in any collection
        DigestAuth digestAuth = null;
        Iterator<Collection<DigestAuth>> collections = this.digestAuthMap.values().iterator();
        while (true) {
            if (!collections.hasNext()) {
                break;
            }
            Collection<DigestAuth> item = collections.next();
            Intrinsics.checkNotNullExpressionValue(item, "item");
            Iterator<DigestAuth> iterator = item.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    // Clearing here marks a collection with no failures. Only a failing entry
                    // survives to stop the outer loop.
                    digestAuth = null;
                    break;
                }
                digestAuth = iterator.next();
                if (!digestAuth.getStatus()) {
                    break;
                }
            }
            if (digestAuth != null) {
                break;
            }
        }
        // Example: for map {A:[ok, ok], B:[ok, fail]}, A clears digestAuth, B stops on the failing
        // entry and false is returned; with every entry ok the result is true.
        return digestAuth == null ? true : result;
    }



    /**
     * Returns the live map, not a copy, so changes made through it affect the status methods.
     */
    public HashMap<String, Collection<DigestAuth>> digestsStatusAll() {
        return this.digestAuthMap;
    }

    @Override
    public boolean issuerSignatureStatus() {
        ArrayList<MSOAuth> arrayList = this.msoAuthList;
        boolean empty = true;
        boolean result = false;
        // An empty or null MSO list yields false.
        if (arrayList != null && !arrayList.isEmpty()) {
            empty = false;
        }
        if (empty) {
            return result;
        } else {
            AuthStatus failed = null;
            Iterator<MSOAuth> iterator = this.msoAuthList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    failed = null;
                    break;
                }
                failed = iterator.next();
                if (!failed.getStatus()) {
                    break;
                }
            }
            // failed is non-null only when it holds a failing entry, whose status is false. So
            // this returns true only if every MSO entry passed.
            return failed == null ? true : failed.getStatus();
        }
    }

    /**
     * Returns the status of the first MSO entry whose docType equals the argument exactly, which
     * is case-sensitive unlike AuthStatus.equals. Returns false when the list is empty or no entry
     * matches.
     */
    public boolean issuerSignatureStatus(String docType) {
        Intrinsics.checkNotNullParameter(docType, "docType");
        Collection<MSOAuth> collection = this.msoAuthList;
        boolean empty = true;
        boolean result = false;
        if (collection != null && !collection.isEmpty()) {
            empty = false;
        }
        if (empty) {
            return result;
        }
        AuthStatus found = null;
        Iterator<MSOAuth> iterator = this.msoAuthList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            MSOAuth next = iterator.next();
            if (next.getDocType().equals(docType)) {
                found = next;
                break;
            }
        }

        return found != null ? found.getStatus(): false;

    }

    public Collection<MSOAuth> issuerSignatureAll() {
       return this.msoAuthList;
    }

    @Override
    public IACAAuth certificateAuthStatus() {
        AuthStatus found = null;
        Iterator<IACAAuth> iterator = this.iacaAuthList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // Clearing found after a full pass lets the fallback below tell "none failed" from
                // a failure.
                found = null;
                break;
            }
            found = iterator.next();
            if (!found.getStatus()) {
                break;
            }
        }
         AuthStatus iacaAuth=found;
        if (iacaAuth == null && !this.iacaAuthList.isEmpty()) {
            iacaAuth= CollectionsKt.first(this.iacaAuthList);
        }

        return (IACAAuth) iacaAuth;
    }

    /**
     * Returns the first entry whose docType matches exactly, or null when none does, because the
     * exhausted loop clears found.
     */
    public IACAAuth certificateAuthStatus(String docType) {
        Intrinsics.checkNotNullParameter(docType, "docType");
        AuthStatus found = null;
        Iterator<IACAAuth> iterator = this.iacaAuthList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
            if (((IACAAuth) found).getDocType().equals(docType)) {
                break;
            }
        }
        return (IACAAuth)found;
    }

    public Collection<IACAAuth> iacaStatusAll() {
        return this.iacaAuthList;
    }

    /**
     * Same search as certificateAuthStatus over the device-auth list: the first failing entry,
     * else the first entry, else null for an empty list.
     */
    public MDLDeviceAuth deviceAuthStatus() {
        MDLDeviceAuth status = null;
        Iterator<MDLDeviceAuth> iterator = this.mdlDeviceAuthList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                status =  null;
                break;
            }
            status = iterator.next();
            if (!status.getStatus()) {
                break;
            }
        }


        if (status == null && !this.mdlDeviceAuthList.isEmpty()) {
            status =  CollectionsKt.first(this.mdlDeviceAuthList);
        }



        return status;
    }

    /**
     * Returns the first device-auth entry whose docType matches exactly, or null when none
     * matches.
     */
    public MDLDeviceAuth deviceAuthStatus(String docType) {
        Intrinsics.checkNotNullParameter(docType, "docType");

        MDLDeviceAuth found= null;
        Iterator<MDLDeviceAuth> iterator = this.mdlDeviceAuthList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                found =  null;
                break;
            }
             found = iterator.next();
            if (((MDLDeviceAuth) found).getDocType().equals(docType)) {
                break;
            }

        }
        return found;
    }

    public Collection<MDLDeviceAuth> deviceAuthAll() {
        return this.mdlDeviceAuthList;

    }

    @Override
    public boolean deviceAuthStatusAll() {
        MDLDeviceAuth found = null;
        Iterator<MDLDeviceAuth> iterator = this.mdlDeviceAuthList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                found=  null;
                break;
            }
            found= iterator.next();
            if (!found.getStatus()) {
                break;
            }
        }
        AuthStatus status = found;
        if (status == null && !this.mdlDeviceAuthList.isEmpty()) {
            status = CollectionsKt.first(this.mdlDeviceAuthList);
        }

        return status == null ? false : status.getStatus();
    }


    public DLAuthStatus() {
        // Mask 15 replaces all four arguments: both checks false, and iacaAuth and deviceAuth
        // null.
        this(false, false, null, null, 15, null);
    }

    /**
     * Returns false for an empty map; otherwise false only if an entry under docType failed. A
     * docType absent from a non-empty map gives true, because no failing entry is found.
     */
    public boolean digestsMatchStatus(String docType) {
        Intrinsics.checkNotNullParameter(docType, "docType");
        Map<String, Collection<DigestAuth>> map = this.digestAuthMap;
        boolean empty = true;
        if (map != null && !map.isEmpty()) {
            empty = false;
        }

        if (empty) {
            return false;
        }

        AuthStatus failed = null;
        Collection<DigestAuth> digests = this.digestAuthMap.get(docType);
        if (digests != null) {
            Iterator<DigestAuth> iterator = digests.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                DigestAuth next = iterator.next();
                if (!next.getStatus()) {
                    failed = next;
                    break;
                }
            }
        }

        return failed == null ? true : false;
    }

    /**
     * Returns the status of the first digest under docType whose namespace equals the argument.
     * Returns false when the map is empty, docType has no entry or no namespace matches.
     */
    public boolean digestsMatchStatus(String docType, String namespace) {
        Intrinsics.checkNotNullParameter(docType, "docType");
        Intrinsics.checkNotNullParameter(namespace, "namespace");
        Map<String, Collection<DigestAuth>> map = this.digestAuthMap;
        boolean empty = true;
        if (map != null && !map.isEmpty()) {
            empty = false;
        }
        if (empty) {
            return false;
        } else {
            Collection<DigestAuth> digests = this.digestAuthMap.get(docType);
            if (digests == null) {
                return false;
            }
             AuthStatus found = null;
            Iterator<DigestAuth> iterator = digests.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
                if (found.getNamespace().equals(namespace)) {
                    break;
                }
            }
            return found == null ? false : found.getStatus();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DLAuthStatus(boolean digestsCheck, boolean msoCheck, IACAAuth iacaAuth, MDLDeviceAuth deviceAuth) {
         this.digestsCheck=  digestsCheck;
         this.msoCheck=  msoCheck;
         this.iacaAuth=  iacaAuth;
         this.deviceAuth=  deviceAuth;
         // isoVersion is not a constructor argument; every instance starts at N1677 and only the
         // setter or the public field changes it.
         this.isoVersion=  ISOVersion.N1677;
            HashMap<String, Collection<DigestAuth>> hashMap = new HashMap<>();
            this.digestAuthMap =  hashMap;
        this.msoAuthList =     new ArrayList<>();
        this.iacaAuthList = new ArrayList<>();
        this.mdlDeviceAuthList = new ArrayList<>();
    }

    public /* synthetic */ DLAuthStatus(boolean digestsCheck, boolean msoCheck, IACAAuth iacaAuth, MDLDeviceAuth deviceAuth, int mask, DefaultConstructorMarker marker) {
        // Bit 1 defaults digestsCheck to false, bit 2 msoCheck to false, bit 4 iacaAuth to null
        // and bit 8 deviceAuth to null.
        this((mask & 1) != 0 ? false : digestsCheck, (mask & 2) != 0 ? false : msoCheck, (mask & 4) != 0 ? null : iacaAuth, (mask & 8) != 0 ? null : deviceAuth);
    }

    // restores the values written by writeToParcel
    public DLAuthStatus(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Reads in the order writeToParcel writes: digestsCheck, msoCheck, iacaAuth, deviceAuth.
        // The collections come back empty and isoVersion returns to N1677 because none of them is
        // written to the parcel.
        this.digestsCheck = parcel.readByte() != 0;
        this.msoCheck = parcel.readByte() != 0;
        // Passing each class's own loader lets readParcelable resolve the IACAAuth and
        // MDLDeviceAuth creators.
        this.iacaAuth = (IACAAuth) parcel.readParcelable(IACAAuth.class.getClassLoader());
        this.deviceAuth = (MDLDeviceAuth) parcel.readParcelable(MDLDeviceAuth.class.getClassLoader());
        this.isoVersion = ISOVersion.N1677;
        HashMap<String, Collection<DigestAuth>> hashMap = new HashMap<>();
        this.digestAuthMap =  hashMap;
        this.msoAuthList =   new ArrayList<>();
        this.iacaAuthList =  new ArrayList<>();
        this.mdlDeviceAuthList =  new ArrayList<>();
    }

    /**
     * Same layout as toString, but the collections are labelled valueDigestsStatus, MSOStatus,
     * IACAStatus and deviceAuthStatus.
     */
    public String asString() {
        StringBuilder builder = new StringBuilder();
        builder.append("digestsCheck=");
        builder.append(this.digestsCheck);
        builder.append(", msoCheck=");
        builder.append(this.msoCheck);
        builder.append(", iacaCheck=");
        AuthStatus iacaStatus = this.iacaAuth;
        Boolean bool = null;
        // A missing result prints as "null" rather than as a boolean.
        builder.append(iacaStatus == null ? null : Boolean.valueOf(iacaStatus.getStatus()));
        builder.append(", deviceAuth=");
        AuthStatus deviceStatus = this.deviceAuth;
        if (deviceStatus != null) {
            bool = Boolean.valueOf(deviceStatus.getStatus());
        }
        builder.append(bool);
        builder.append("\nvalueDigestsStatus=");
        builder.append(this.digestAuthMap);
        builder.append(", \nMSOStatus=");
        builder.append(this.msoAuthList);
        builder.append(",\nIACAStatus=");
        builder.append(this.iacaAuthList);
        builder.append(", \ndeviceAuthStatus=");
        builder.append(this.mdlDeviceAuthList);
        return builder.toString();
    }

    /**
     * Example: checks true and false, no IACA result and a passing device auth print
     * "digestsCheck=true, msoCheck=false, iacaCheck=null, deviceAuth=true", followed by the map
     * and lists on new lines.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("digestsCheck=");
        builder.append(this.digestsCheck);
        builder.append(", msoCheck=");
        builder.append(this.msoCheck);
        builder.append(", iacaCheck=");
        AuthStatus iacaStatus = this.iacaAuth;
        Boolean bool = null;
        builder.append(iacaStatus == null ? null : Boolean.valueOf(iacaStatus.getStatus()));
        builder.append(", deviceAuth=");
        AuthStatus deviceStatus = this.deviceAuth;
        if (deviceStatus != null) {
            bool = Boolean.valueOf(deviceStatus.getStatus());
        }
        builder.append(bool);
        builder.append("\nvalueDigestsMatch=");
        builder.append(this.digestAuthMap);
        builder.append(", \nMSOCheck=");
        builder.append(this.msoAuthList);
        builder.append(", \nIACACheck=");
        builder.append(this.iacaAuthList);
        builder.append(", \ndeviceAuthCheck=");
        builder.append(this.mdlDeviceAuthList);
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "result.toString()");
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeByte(this.digestsCheck ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.msoCheck ? (byte) 1 : (byte) 0);
        // Any change to this order must be mirrored in the Parcel constructor, or the fields read
        // back shifted.
        parcel.writeParcelable(this.iacaAuth, flags);
        parcel.writeParcelable(this.deviceAuth, flags);
    }

    public static final class CREATOR implements Parcelable.Creator<DLAuthStatus> {
        public CREATOR() {
        }

        public /* synthetic */ CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public DLAuthStatus createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new DLAuthStatus(parcel);
        }

        @Override
        public DLAuthStatus[] newArray(int size) {
            return new DLAuthStatus[size];
        }
    }

    /**
     * Public and mutable, unlike the final fields above.
     */
    public ISOVersion isoVersion;

}
