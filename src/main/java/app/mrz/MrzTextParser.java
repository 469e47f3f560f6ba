/*
 * Each call to parse builds a throwaway instance: the constructor splits the text into rows and
 * picks the format, and read then copies fields into the record kind for that format. Fields are
 * extracted by three helpers: text strips fillers, checked also verifies the digit after the
 * field, and date builds on checked. Failures surface as MrzParseException carrying the text, the
 * column range and, once known, the format.
 */
package app.mrz;

import app.biometrics.mrz.records.MrzTd2Data;
import app.core.mrz.record.MrvARecordData;
import app.core.mrz.record.MrvBRecordData;
import app.mrz.parser.model.MrzDate;
import app.mrz.parser.model.MrzDocumentType;
import app.mrz.parser.model.MrzSex;
import app.sdk.mrz.data.MrzFrenchIdCardData;
import app.sdk.mrz.data.MrzMrpData;
import app.sdk.mrz.data.MrzMrtdTd1Data;
import app.sdk.mrz.format.MrzFormat;
import lib.core.mrz.records.SlovakIdMrzRecordData;

/**
 * Parses the text of a machine readable zone (lines separated by "\n") after ICAO 9303: the format
 * from the line count, line length and document code, then the fields of that format, each check
 * digit verified ("Wrong mrz checksum" when one fails). Written from its caller
 * (DocumentCaptureHandler.parseLines) and the record kinds it returns.
 */
public final class MrzTextParser {
    private final String mrz;
    private final String[] rows;
    private final MrzFormat format;

    private MrzTextParser(String mrz) {
        this.mrz = mrz;
        // Trimming drops leading and trailing whitespace, and the pattern also swallows whitespace
        // around each newline, so carriage returns and indented lines still give clean rows.
        this.rows = mrz.trim().split("\\s*\n\\s*");
        this.format = formatOf(rows);
        if (format == null) {
            // The range covers the whole first row, and the format is null because none matched;
            // split always returns at least one element, so rows[0] exists.
            throw new MrzParseException("Unknown MRZ format", mrz, new MrzColumnRange(0, rows[0].length(), 0), null);
        }
    }

    public static MrzRecordData parse(String mrz) {
        return new MrzTextParser(mrz).read();
    }

    /**
     * Rows of unequal length give null. Otherwise three rows of 30 give TD1, and three rows of 34
     * give the Slovak card. Two rows of 44 give a visa (V), a passport (P) or TD3. Two rows of 36
     * give a visa (V), a French card (IDFRA) or TD2. Anything else gives null.
     */
    private static MrzFormat formatOf(String[] rows) {
        int length = rows[0].length();
        for (String row : rows) {
            if (row.length() != length) {
                return null;
            }
        }
        char code = rows[0].charAt(0);
        if (rows.length == 3) {
            return length == 30 ? MrzFormat.MRTD_TD1 : length == 34 ? MrzFormat.SLOVAK_ID_234 : null;
        }
        if (rows.length != 2) {
            return null;
        }
        if (length == 44) {
            return code == 'V' ? MrzFormat.MRTD_MRV_A : code == 'P' ? MrzFormat.MRTD_MRP : MrzFormat.MRTD_TD3;
        }
        if (length == 36) {
            return code == 'V' ? MrzFormat.MRTD_MRV_B
                    : rows[0].startsWith("IDFRA") ? MrzFormat.FRENCH_IDENTITY_CARD : MrzFormat.MRTD_TD2;
        }
        return null;
    }

    private MrzRecordData read() {
        switch (format) {
            case MRTD_TD1: {
                MrzMrtdTd1Data r = new MrzMrtdTd1Data();
                header(r, 0);
                // Row 0 holds the number at 5 to 13 and its check digit at 14.
                r.documentNumber = checked(0, 5, 14, "document number");
                r.optional = text(0, 15, 30);
                r.dateOfBirth = date(1, 0, 6);
                // Index 6 is the birth date's check digit, so sex sits at 7 and the expiry date
                // starts at 8.
                r.sex = MrzSex.fromMrz(rows[1].charAt(7));
                r.expirationDate = date(1, 8, 14);
                r.nationality = text(1, 15, 18);
                r.optional2 = text(1, 18, 29);
                names(r, 2, 0, 30);
                return r;
            }
            case SLOVAK_ID_234: {
                SlovakIdMrzRecordData r = new SlovakIdMrzRecordData();
                header(r, 0);
                r.documentNumber = checked(0, 5, 14, "document number");
                r.optional = text(0, 15, 34);
                r.dateOfBirth = date(1, 0, 6);
                r.sex = MrzSex.fromMrz(rows[1].charAt(7));
                r.expirationDate = date(1, 8, 14);
                r.nationality = text(1, 15, 18);
                names(r, 2, 0, 34);
                return r;
            }
            case FRENCH_IDENTITY_CARD: {
                MrzFrenchIdCardData r = new MrzFrenchIdCardData();
                header(r, 0);
                // The French card keeps the surname on row 0 and the given names on row 1 in fixed
                // slots, so it does not use names.
                r.surname = text(0, 5, 30);
                r.optional = text(0, 30, 36);
                r.documentNumber = checked(1, 0, 12, "document number");
                // Two fillers in a row become two spaces and then a comma: JEAN<<MARIE<<< gives
                // JEAN, MARIE.
                r.givenNames = text(1, 13, 27).replace("  ", ", ");
                r.dateOfBirth = date(1, 27, 33);
                r.sex = MrzSex.fromMrz(rows[1].charAt(34));
                // Set directly rather than read from the zone; this format yields no expiration
                // date.
                r.nationality = "FRA";
                return r;
            }
            default: {
                MrzRecordData r;
                int end = rows[0].length();
                switch (format) {
                    case MRTD_MRP: r = new MrzMrpData(); break;
                    case MRTD_MRV_A: r = new MrvARecordData(); break;
                    case MRTD_MRV_B: r = new MrvBRecordData(); break;
                    case MRTD_TD2: r = new MrzTd2Data(); break;
                    // Only TD3 reaches this branch, since formatOf returns no other format that is
                    // not handled above.
                    default: r = new MrzRecordData(format); break;
                }
                header(r, 0);
                names(r, 0, 5, end);
                r.documentNumber = checked(1, 0, 9, "document number");
                r.nationality = text(1, 10, 13);
                r.dateOfBirth = date(1, 13, 19);
                r.sex = MrzSex.fromMrz(rows[1].charAt(20));
                r.expirationDate = date(1, 21, 27);
                boolean visa = format == MrzFormat.MRTD_MRV_A || format == MrzFormat.MRTD_MRV_B;
                // The optional field starts at 28. It ends at the row end for visas, at 42 for
                // 44-character passports and TD3, and at 35 for TD2.
                String optional = text(1, 28, visa ? end : end == 44 ? 42 : 35);
                if (r instanceof MrzMrpData) ((MrzMrpData) r).optional = optional;
                if (r instanceof MrvARecordData) ((MrvARecordData) r).optional = optional;
                if (r instanceof MrvBRecordData) ((MrvBRecordData) r).optional = optional;
                if (r instanceof MrzTd2Data) ((MrzTd2Data) r).optionalData = optional;
                return r;
            }
        }
    }

    private void header(MrzRecordData r, int row) {
        r.code1 = rows[row].charAt(0);
        r.code2 = rows[row].charAt(1);
        r.documentType = MrzDocumentType.fromMrz(rows[row].substring(0, 2));
        r.issuingCountry = text(row, 2, 5);
    }

    private void names(MrzRecordData r, int row, int from, int to) {
        // The limit of 2 splits only at the first double filler: the surname gets everything
        // before it and the given names everything after, with single fillers turned into spaces.
        // SMITH<<JOHN<PAUL<< gives SMITH and JOHN PAUL; with no double filler, the given names are
        // empty.
        String[] parts = rows[row].substring(from, to).split("<<", 2);
        r.surname = parts[0].replace('<', ' ').trim();
        r.givenNames = parts.length > 1 ? parts[1].replace('<', ' ').trim() : "";
    }

    private String text(int row, int from, int to) {
        return rows[row].substring(from, to).replace('<', ' ').trim();
    }

    /** The field [from, to) of a row, followed by its check digit. */
    private String checked(int row, int from, int to, String field) {
        String value = rows[row].substring(from, to);
        char check = rows[row].charAt(to);
        // A filler in place of the check digit skips the check.
        if (check != '<' && checkDigit(value) != check - '0') {
            throw new MrzParseException("Wrong mrz checksum of the " + field, mrz,
                    new MrzColumnRange(from, to, row), format);
        }
        return value.replace('<', ' ').trim();
    }

    private MrzDate date(int row, int from, int to) {
        String value = checked(row, from, to, "date");
        try {
            return new MrzDate(Integer.parseInt(value.substring(0, 2)), Integer.parseInt(value.substring(2, 4)),
                    Integer.parseInt(value.substring(4, 6)));
        } catch (RuntimeException e) {
            throw new MrzParseException("Invalid date " + value, mrz, new MrzColumnRange(from, to, row), format);
        }
    }

    /** ICAO 9303 check digit: weights 7, 3, 1; digits, A-Z as 10-35, the filler as 0. */
    static int checkDigit(String value) {
        // Lowercase letters and any other character count as 0, like the filler. For example, AB12
        // gives 10*7 + 11*3 + 1*1 + 2*7 = 118, so the digit is 8.
        int[] weights = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            int v = c >= '0' && c <= '9' ? c - '0' : c >= 'A' && c <= 'Z' ? c - 'A' + 10 : 0;
            sum += v * weights[i % 3];
        }
        return sum % 10;
    }
}
