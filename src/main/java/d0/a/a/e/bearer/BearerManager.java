/*
 * Keeps bearers by BearerType in insertion order; getBearer returns null for any type not yet in
 * the map.
 */
package d0.a.a.e.bearer;

import dramevik.verify.sdk.versionmodel.base.Taggable;

import java.util.LinkedHashMap;

public class BearerManager implements Taggable {
    public static BearerManager instance;

    public final LinkedHashMap<BearerType, Bearer> bearers = new LinkedHashMap<>();

    public Bearer getBearer(BearerType bearerType) { return bearers.get(bearerType); }

    public enum BearerType {
        BLE,NAN,NFC
    }

    @Override
    public String tagName() {
        return "BearerManager";
    }
}
