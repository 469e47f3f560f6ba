/*
 * A ResponseItem carrying device-signed data: lists of DeviceSignedItem keyed by namespace name,
 * the DeviceAuth result and the raw CBOR DataItem of the signed namespaces. The map starts empty
 * and can be replaced wholesale but not with null. deviceAuth and the CBOR item start null and
 * have plain setters.
 */
package dramevik.verify.sdk.datatransfer.response.model;

import dramevik.verify.sdk.common.model.ResponseItem;

import co.nstant.in.cbor.model.DataItem;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceSigned extends ResponseItem {
    public HashMap<String, List<DeviceSignedItem>> nameSpacesMap;
    public DeviceAuth deviceAuth;
    public DataItem deSignedNameSpace;

    public DeviceSigned() {
           this.nameSpacesMap = new HashMap<>();


    }

    // get name space by name
    public final List<DeviceSignedItem> getNameSpace(String namespaceName) {
        Intrinsics.checkNotNullParameter(namespaceName, "namespaceName");
        // Exact HashMap key match; returns null for a namespace name not in the map.
        return this.nameSpacesMap.get(namespaceName);
    }

    public final HashMap<String, List<DeviceSignedItem>> getNameSpacesMap() {
        return this.nameSpacesMap;
    }

    public final void setNameSpacesMap(HashMap<String, List<DeviceSignedItem>> nameSpacesMap) {
        Intrinsics.checkNotNullParameter(nameSpacesMap, "<set-?>");
        this.nameSpacesMap = nameSpacesMap;
    }

    public final DeviceAuth getDeviceAuth() {
        return this.deviceAuth;
    }

    public final void setDeviceAuth(DeviceAuth deviceAuth) {
        this.deviceAuth = deviceAuth;
    }

    public final DataItem getDeSignedNameSpace() {
        return this.deSignedNameSpace;
    }

    public final void setDeSignedNameSpace(DataItem deSignedNameSpace) {
        this.deSignedNameSpace = deSignedNameSpace;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(Intrinsics.stringPlus("nameSpaceList =", this.nameSpacesMap));
        // With an empty map and no deviceAuth, the result is "nameSpaceList ={}]," then a newline
        // and "deviceAuth=null".
        builder.append(Intrinsics.stringPlus("],\ndeviceAuth=", this.deviceAuth));
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "stringS.toString()");
        return result;
    }
}
