package app.mrz;

import java.io.Serializable;

import app.mrz.parser.model.MrzDate;
import app.mrz.parser.model.MrzDocumentFormat;
import app.mrz.parser.model.MrzDocumentType;
import app.mrz.parser.model.MrzSex;
import app.sdk.mrz.format.MrzFormat;

/**
 * The fields every MRZ record has; the record kinds add their optional data. Written from its
 * callers (MrzRecordAdapter and the record wrappers, DocumentCaptureHandler, MrzTextParser).
 */
public class MrzRecordData implements Serializable {
    public final MrzFormat docType;
    public MrzDocumentFormat documentFormat;
    public MrzDocumentType documentType;
    public char code1;
    public char code2;
    public String issuingCountry;
    public String documentNumber;
    public String surname;
    public String givenNames;
    public MrzDate dateOfBirth;
    public MrzSex sex;
    public MrzDate expirationDate;
    public String nationality;

    public MrzRecordData(MrzFormat docType) {
        this.docType = docType;
        this.documentFormat = docType.documentFormat;
    }

    @Override
    public String toString() {
        return docType + "{" + documentType + " " + issuingCountry + " " + documentNumber + " " + surname
                + ", " + givenNames + " born " + dateOfBirth + " " + sex + " expires " + expirationDate + "}";
    }
}
