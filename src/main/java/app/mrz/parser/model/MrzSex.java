package app.mrz.parser.model;

/**
 * Sex field of an MRZ. Written from its callers (MorphoMrzSex, MrzTextParser).
 */
public enum MrzSex {
    Male, Female, Unspecified;

    public static MrzSex fromMrz(char sex) {
        return sex == 'M' ? Male : sex == 'F' ? Female : Unspecified;
    }
}
