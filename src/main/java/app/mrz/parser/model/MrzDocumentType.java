package app.mrz.parser.model;

/**
 * Document code of an MRZ (first two characters). Written from its callers (MorphoMrzDocumentCode,
 * MrzTextParser).
 */
public enum MrzDocumentType {
    TypeA, TypeC, TypeI, TypeV, Passport, CrewMember, Migrant;

    public static MrzDocumentType fromMrz(String code) {
        switch (code.charAt(0)) {
            case 'P':
                return Passport;
            case 'V':
                return TypeV;
            case 'A':
                return code.equals("AC") ? CrewMember : TypeA;
            case 'C':
                return TypeC;
            case 'I':
                return code.equals("IM") ? Migrant : TypeI;
            default:
                return TypeI;
        }
    }
}
