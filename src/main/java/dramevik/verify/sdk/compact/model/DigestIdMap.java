/*
 * Translates numeric digest ids into field names. Each instance fills its own map in the instance
 * initializer, and a lookup of an id with no entry returns "Unknown" instead of null.
 */
package dramevik.verify.sdk.compact.model;

import java.util.HashMap;

public final class DigestIdMap {
    public final String FIELDUNKNOWN = "Unknown";
    /**
     * Public and mutable, so a caller can add or replace names on this one instance.
     */
    public final HashMap<Integer, String> digestNamesMap =  new HashMap<>();

    {
        digestNamesMap.put(1,"family_name");
        digestNamesMap.put(2,"given_name");
        digestNamesMap.put(3,"birthdate");
        digestNamesMap.put(4,"issue_date");
        digestNamesMap.put(5,"expiry_date");
        digestNamesMap.put(6,"issuing_country");
        digestNamesMap.put(7,"issuing_authority");
        digestNamesMap.put(8,"document_number");
        digestNamesMap.put(9,"administrative_number");
        digestNamesMap.put(10,"driving_privileges");
        digestNamesMap.put(11,"gender");
        digestNamesMap.put(12,"height");
        digestNamesMap.put(13,"weight");
        digestNamesMap.put(14,"eye_color");
        digestNamesMap.put(15,"hair_color");
        digestNamesMap.put(16,"birthplace");
        digestNamesMap.put(17,"resident_address");
        digestNamesMap.put(19,"portrait_capture_date");
        // Portrait sits at 100, outside the 1 to 32 run, and ids 18, 20 to 22 and 28 to 30 have no
        // entry.
        digestNamesMap.put(100,"portrait");
        digestNamesMap.put(23,"issuing_jurisdiction");
        digestNamesMap.put(24,"name_nat_char");
        digestNamesMap.put(25,"resident_city");
        digestNamesMap.put(26,"resident_state");
        digestNamesMap.put(27,"resident_postal_code");
        digestNamesMap.put(31,"mgmt_lastupdate");
        digestNamesMap.put(32,"mgmt_validity");
    }

    public final String getIdentifier(int digestId) {
        String identifier = digestNamesMap.get(digestId);
        // For example, getIdentifier(3) returns "birthdate" and getIdentifier(18) returns
        // "Unknown".
        return identifier != null ? identifier : FIELDUNKNOWN;
    }
}
