/*
 * Preference provider whose static active key is shared by all instances.
 */
package app.scan.prefs;

public class ScanPrefs implements PrefsContract.Provider {
    public static String activeKey;


}
