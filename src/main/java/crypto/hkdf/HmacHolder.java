package crypto.hkdf;

public final class HmacHolder {

    public final MacFactory hasherFactory;

    public static HmacHolder instance = null;

    public HmacHolder(MacFactory macFactory) {
        this.hasherFactory = macFactory;
    }

    /**
     * Gets singleton instance of holder (use default HmacSHA512)
     * @return instance of holder
     */
    public static HmacHolder getInstance() {
        // Created on first call; every later call returns that same instance.
        if (instance == null) {
            instance = new HmacHolder(new MacFactory.SpecMacFactory("HmacSHA512", null));
        }
        return instance;
    }

}
