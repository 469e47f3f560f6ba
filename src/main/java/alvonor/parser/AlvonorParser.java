/*
 * Reads the two version digits from an ALVONOR header found anywhere in barcode text, hands the
 * text to the version parser for that number, and builds a License from that parser's fields, with
 * fallbacks for names, weight and postal code. doParse then flattens that License into
 * IssuerSignedItem entries stored under one namespace of a DocResponse inside a DLDataModel. It
 * returns null when the header is absent, no version parser fits, or the license number is
 * missing. parse wraps the base class flow and attaches the raw barcode text to the resulting
 * model before returning it.
 */
package alvonor.parser;

import app.verify.core.barcode.alvonor.field.FieldKey;
import app.person.traits.EyeColor;
import app.person.traits.HairColor;
import app.person.traits.Nationality;
import app.person.traits.Sex;
import app.person.traits.Suffix;
import app.person.traits.TruncationMode;
import app.person.traits.Weight;
import app.person.traits.WeightRange;
import app.verify.core.barcode.alvonor.version.ParsedDocument;
import app.verify.core.barcode.alvonor.version.Version1Parser;
import app.verify.core.barcode.alvonor.version.Version2Parser;
import app.verify.core.barcode.alvonor.version.Version3Parser;
import app.verify.core.barcode.alvonor.version.Version4Parser;
import app.verify.core.barcode.alvonor.version.Version5Parser;
import app.verify.core.barcode.alvonor.version.Version6Parser;
import app.verify.core.barcode.alvonor.version.Version7Parser;
import app.verify.core.barcode.alvonor.version.Version8Parser;
import app.verify.core.barcode.alvonor.version.Version9Parser;
import app.util.support.IsoDateUtils;
import app.license.License;
import p.a.a.b.g.j;

import dramevik.verify.sdk.common.model.api.DLDataModel;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem;
import dramevik.verify.sdk.versionmodel.base.AbstractParser;
import dramevik.verify.sdk.versionmodel.model.DecodedItem;
import dramevik.verify.sdk.versionmodel.model.DocResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns ALVONOR barcode text into a License, then into a DLDataModel whose items sit in a single
 * namespace. The License from the latest call is kept in parsedData.
 */
public final class AlvonorParser extends AbstractParser {
    /**
     * Assigned at the end of every doParse and reset to null when the built License has no license
     * number, so a non-null value always carries one.
     */
    public License parsedData;

    public AlvonorParser() {
    }

    @Override
    public Object doParse(Object o) {
        // The argument must be a DecodedItem whose input holds a String; anything else makes these
        // casts throw ClassCastException.
        DecodedItem decodedItem = (DecodedItem) o;
        Intrinsics.checkNotNullParameter(decodedItem, "decodedItem");
        String data = (String) decodedItem.input;
        License license = null;
        // A null input text skips all parsing, leaving license null, so the method returns null.
        if (data != null) {
            Intrinsics.checkNotNullParameter(data, "data");
            // ALVONOR header: a non-digit, the six-digit issuer id and the two-digit version
            String pattern = "\\D(\\d{6}(\\d{2}))";
            Intrinsics.checkNotNullParameter(pattern, "pattern");
            Pattern nativePattern = Pattern.compile(pattern);
            Intrinsics.checkNotNullExpressionValue(nativePattern, "compile(pattern)");
            Intrinsics.checkNotNullParameter(nativePattern, "nativePattern");
            Intrinsics.checkNotNullParameter(data, "input");
            // find scans the whole text, so the first run of a non-digit followed by eight digits
            // counts as the header, wherever it sits.
            Matcher m2 = nativePattern.matcher(data);
            Intrinsics.checkNotNullExpressionValue(m2, "nativePattern.matcher(input)");
            MatchResult regexResult;
            if (!m2.find(0)) {
                regexResult = null;
            } else {
                // The Kotlin Regex repeats the same search from index 0 to get a MatchResult, so
                // it lands on the same match that find reported.
                regexResult = new Regex(pattern).find(data, 0);
            }

            String headerValue;
            if (regexResult == null) {
                headerValue = null;
            } else {
                headerValue = regexResult.getValue();
            }

            Integer subfileNumber;
            if (headerValue == null) {
                subfileNumber = null;
            } else {
                // Index 7 of the match skips the non-digit and the six issuer digits, leaving the
                // last two digits. Example: the match A12345603 gives 03, which toIntOrNull turns
                // into 3. The regex guarantees two digits, so the result is non-null whenever a
                // header matched.
                String versionDigits = headerValue.substring(7);
                Intrinsics.checkNotNullExpressionValue(versionDigits, "this as java.lang.String).substring(startIndex)");
                subfileNumber = StringsKt.toIntOrNull(versionDigits);
            }

            ParsedDocument p;
            // Each number from 1 through 9 gets its own version parser over the whole text. 0, 10
            // and above, or a missing header leave p null, which ends in a null model.
            if (subfileNumber == null || subfileNumber != 1) {
                if (subfileNumber == null || subfileNumber != 2) {
                    if (subfileNumber == null || subfileNumber != 3) {
                        if (subfileNumber == null || subfileNumber != 4) {
                            if (subfileNumber == null || subfileNumber != 5) {
                                if (subfileNumber == null || subfileNumber != 6) {
                                    if (subfileNumber == null || subfileNumber != 7) {
                                        if (subfileNumber == null || subfileNumber != 8) {
                                            if (subfileNumber == null || subfileNumber != 9) {
                                                p = null;
                                            } else {
                                                p = new Version9Parser(data);
                                            }
                                        } else {
                                            p = new Version8Parser(data);
                                        }
                                    } else {
                                        p = new Version7Parser(data);
                                    }
                                } else {
                                    p = new Version6Parser(data);
                                }
                            } else {
                                p = new Version5Parser(data);
                            }
                        } else {
                            p = new Version4Parser(data);
                        }
                    } else {
                        p = new Version3Parser(data);
                    }
                } else {
                    p = new Version2Parser(data);
                }
            } else {
                p = new Version1Parser(data);
            }

            // The version stored in the License is read again, with the same pattern, from the
            // version parser's own input rather than from data, and is null if that text has no
            // match.
            if (p != null) {
                Intrinsics.checkNotNullParameter(pattern, "pattern");
                Pattern inputPattern = Pattern.compile(pattern);
                Intrinsics.checkNotNullExpressionValue(inputPattern, "compile(pattern)");
                Intrinsics.checkNotNullParameter(inputPattern, "nativePattern");
                String input = p.input;
                Intrinsics.checkNotNullParameter(input, "input");
                Matcher m = inputPattern.matcher(input);
                Intrinsics.checkNotNullExpressionValue(m, "nativePattern.matcher(input)");
                MatchResult match;
                if (!m.find(0)) {
                    match = null;
                } else {
                    match = new Regex(pattern).find(input, 0);
                }

                String matchValue;
                if (match == null) {
                    matchValue = null;
                } else {
                    matchValue = match.getValue();
                }

                Integer version;
                if (matchValue == null) {
                    version = null;
                } else {
                    String digits = matchValue.substring(7);
                    Intrinsics.checkNotNullExpressionValue(digits, "this as java.lang.String).substring(startIndex)");
                    version = StringsKt.toIntOrNull(digits);
                }

                // A License is built only when the version parser exposes non-null fields;
                // otherwise license stays null.
                ParsedDocument fields = p.fields == null ? null : p;
                if (fields != null) {
                    // First name falls back in order: FIRST_NAME, then the first comma-separated
                    // part of GIVEN_NAME, then the first comma part of DRIVER_LICENSE_NAME, each
                    // trimmed. Example: GIVEN_NAME "JOHN, PAUL" gives JOHN.
                    String firstName = fields.getString(FieldKey.FIRST_NAME);
                    if (firstName == null) {
                        String givenName = fields.getString(FieldKey.GIVEN_NAME);
                        String firstGiven;
                        // Splitting a non-null string always yields at least one part, so
                        // firstOrNull is non-null here whenever givenName is, and a given name
                        // without commas is used whole.
                        if (givenName != null
                                && (firstGiven = (String) CollectionsKt.firstOrNull(StringsKt.split(givenName, new String[]{","}, false, 0))) != null) {
                            firstName = StringsKt.trim(firstGiven).toString();
                        } else {
                            firstName = null;
                        }

                        if (firstName == null) {
                            String licenseName = fields.getString(FieldKey.DRIVER_LICENSE_NAME);
                            if (licenseName != null) {
                                String firstPart = (String) CollectionsKt.firstOrNull(StringsKt.split(licenseName, new String[]{","}, false, 0));
                                if (firstPart != null) {
                                    firstName = StringsKt.trim(firstPart).toString();
                                } else {
                                    firstName = null;
                                }
                            } else {
                                firstName = null;
                            }
                        }
                    }

                    // Middle names come from MIDDLE_NAME when present. Otherwise they are every
                    // trimmed comma part of GIVEN_NAME, or failing that of DRIVER_LICENSE_NAME,
                    // and the list is empty when all three are missing.
                    String middleName = fields.getString(FieldKey.MIDDLE_NAME);
                    List middle;
                    if (middleName == null) {
                        String givenNames = fields.getString(FieldKey.GIVEN_NAME);
                        ArrayList<String> trimmed;
                        if (givenNames == null) {
                            String licenseName = fields.getString(FieldKey.DRIVER_LICENSE_NAME);
                            if (licenseName == null) {
                                middle = kotlin.collections.CollectionsKt.emptyList();
                            } else {
                                // drop(0) followed by take of the full size keeps every part, the
                                // first one included. Example: "DOE, JOHN, PAUL" becomes [DOE,
                                // JOHN, PAUL].
                                List parts = CollectionsKt.drop(StringsKt.split(licenseName, new String[]{","}, false, 0), 0);
                                Intrinsics.checkNotNullParameter(parts, "<this>");
                                int keepCount = parts.size() - 0;
                                Iterable kept = CollectionsKt.take(parts, keepCount < 0 ? 0 : keepCount);
                                trimmed = new ArrayList<>(j.T(kept, 10));
                                for (String part : (Iterable<String>) kept) {
                                    trimmed.add(StringsKt.trim(part).toString());
                                }
                                middle = trimmed;
                            }
                        } else {
                            // All given-name parts are kept, including the one the first-name
                            // fallback reads. Example: "JOHN , PAUL" becomes [JOHN, PAUL].
                            Iterable givenParts = CollectionsKt.drop(StringsKt.split(givenNames, new String[]{","}, false, 0), 0);
                            trimmed = new ArrayList<>(j.T(givenParts, 10));
                            for (String part : (Iterable<String>) givenParts) {
                                trimmed.add(StringsKt.trim(part).toString());
                            }
                            middle = trimmed;
                        }
                    } else {
                        middle = j.V0(middleName);
                    }

                    // Last name is LAST_NAME, else the first trimmed comma part of
                    // DRIVER_LICENSE_NAME, which is the same part the first-name fallback reads
                    // from that field.
                    String lastName = fields.getString(FieldKey.LAST_NAME);
                    if (lastName == null) {
                        String licenseName = fields.getString(FieldKey.DRIVER_LICENSE_NAME);
                        if (licenseName != null) {
                            String lastPart = (String) CollectionsKt.firstOrNull(StringsKt.split(licenseName, new String[]{","}, false, 0));
                            if (lastPart != null) {
                                lastName = StringsKt.trim(lastPart).toString();
                            } else {
                                lastName = null;
                            }
                        } else {
                            lastName = null;
                        }
                    }

                    // Alias fields are passed through as raw strings, with no fallback to other
                    // fields.
                    String firstNameAlias = fields.getString(FieldKey.FIRST_NAME_ALIAS);
                    String givenNameAlias = fields.getString(FieldKey.GIVEN_NAME_ALIAS);
                    String lastNameAlias = fields.getString(FieldKey.LAST_NAME_ALIAS);
                    String suffixAlias = fields.getString(FieldKey.SUFFIX_ALIAS);
                    String suffixValue = fields.getString(FieldKey.SUFFIX);
                    Suffix suffix = null;
                    // A suffix matches on either its raw or its alternate value, and the first
                    // enum constant in declaration order wins. Text matching neither leaves suffix
                    // null rather than failing.
                    if (suffixValue != null) {
                        Intrinsics.checkNotNullParameter(suffixValue, "rawValue");
                        for (Suffix candidate : Suffix.values()) {
                            if (Intrinsics.areEqual(candidate.getRawValue(), suffixValue)
                                    || Intrinsics.areEqual(candidate.getAlternateValue(), suffixValue)) {
                                suffix = candidate;
                                break;
                            }
                        }
                    }

                    // Truncation modes and dates arrive already typed from the version parser and
                    // go to License unchanged.
                    TruncationMode ftruncate = fields.getTruncation(FieldKey.FIRST_NAME_TRUNCATION);
                    TruncationMode mtruncate = fields.getTruncation(FieldKey.MIDDLE_NAME_TRUNCATION);
                    TruncationMode ltrunc = fields.getTruncation(FieldKey.LAST_NAME_TRUNCATION);
                    Date expirationDate = fields.getDate(FieldKey.EXPIRATION_DATE);
                    Date issueDate = fields.getDate(FieldKey.ISSUE_DATE);
                    Date birthDate = fields.getDate(FieldKey.BIRTH_DATE);
                    Date hazmatExpirationDate = fields.getDate(FieldKey.HAZMAT_EXPIRATION_DATE);
                    Date revisionDate = fields.getDate(FieldKey.REVISION_DATE);
                    String race = fields.getString(FieldKey.RACE);
                    String genderValue = fields.getString(FieldKey.GENDER);
                    Sex sex = null;
                    // Sex, eye colour and hair colour each use an exact, case-sensitive comparison
                    // against the enum's raw value, and no match gives null.
                    if (genderValue != null) {
                        Intrinsics.checkNotNullParameter(genderValue, "rawValue");
                        for (Sex candidate : Sex.values()) {
                            if (Intrinsics.areEqual(candidate.getRawValue(), genderValue)) {
                                sex = candidate;
                                break;
                            }
                        }
                    }

                    String eye = fields.getString(FieldKey.EYE_COLOR);
                    EyeColor seye = null;
                    if (eye != null) {
                        Intrinsics.checkNotNullParameter(eye, "rawValue");
                        for (EyeColor candidate : EyeColor.values()) {
                            if (Intrinsics.areEqual(candidate.getRawValue(), eye)) {
                                seye = candidate;
                                break;
                            }
                        }
                    }

                    // Height is taken as the version parser returns it, with no unit handling
                    // here.
                    Double mheight = fields.getHeight();
                    String pounds = fields.getString(FieldKey.WEIGHT_POUNDS);
                    Number poundsNumber;
                    Weight sweight;
                    // Weight prefers pounds, then kilograms converted to pounds, then a
                    // weight-range number. Pound and kilogram weights are built with 1 and a range
                    // with 2. A field whose conversion yields null falls through to the next
                    // source.
                    if (pounds != null && (poundsNumber = q5.t.i.f.X0(pounds)) != null) {
                        Double poundsValue = poundsNumber.doubleValue();
                        sweight = new Weight(null, poundsValue, 1);
                    } else {
                        String kilograms = fields.getString(FieldKey.WEIGHT_KILOGRAMS);
                        Number kilogramsNumber;
                        if (kilograms != null && (kilogramsNumber = q5.t.i.f.X0(kilograms)) != null) {
                            // kilograms to pounds
                            Double poundsValue = Math.rint(kilogramsNumber.doubleValue() * 2.20462);
                            sweight = new Weight(null, poundsValue, 1);
                        } else {
                            String range = fields.getString(FieldKey.WEIGHT_RANGE);
                            Number rangeNumber;
                            // The range must parse as an int; text such as 3A gives null and, with
                            // no pound or kilogram value, a null weight.
                            if (range != null && (rangeNumber = StringsKt.toIntOrNull(range)) != null) {
                                WeightRange weightRange = new WeightRange(rangeNumber.intValue());
                                sweight = new Weight(weightRange, null, 2);
                            } else {
                                sweight = null;
                            }
                        }
                    }

                    String hair = fields.getString(FieldKey.HAIR_COLOR);
                    HairColor shair = null;
                    if (hair != null) {
                        Intrinsics.checkNotNullParameter(hair, "rawValue");
                        for (HairColor candidate : HairColor.values()) {
                            if (Intrinsics.areEqual(candidate.getRawValue(), hair)) {
                                shair = candidate;
                                break;
                            }
                        }
                    }

                    String splace = fields.getString(FieldKey.PLACE_OF_BIRTH);
                    String streetAddress = fields.getString(FieldKey.STREET_ADDRESS);
                    String streetAddressTwo = fields.getString(FieldKey.STREET_ADDRESS_TWO);
                    String city = fields.getString(FieldKey.CITY);
                    String state = fields.getString(FieldKey.STATE);
                    String vcode = fields.getString(FieldKey.POSTAL_CODE);
                    String zip;
                    // POSTAL_CODE needs at least five characters, since substring throws on
                    // shorter text; the first five become the ZIP.
                    if (vcode == null) {
                        zip = null;
                    } else {
                        zip = vcode.substring(0, 5);
                        Intrinsics.checkNotNullExpressionValue(zip, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    }

                    String spostal;
                    if (zip == null) {
                        spostal = null;
                    } else {
                        // Everything after the first five characters is the extension, and an
                        // extension of exactly 0000 is dropped. Examples: 123450000 gives 12345,
                        // and 123456789 gives 12345-6789.
                        String rstate = vcode.substring(5);
                        Intrinsics.checkNotNullExpressionValue(rstate, "this as java.lang.String).substring(startIndex)");
                        if (Intrinsics.areEqual(rstate, "0000")) {
                            rstate = null;
                        }
                        spostal = rstate == null ? zip : zip + "-" + rstate;
                    }

                    // Nationality, the three boolean flags and the code and description strings
                    // are passed to License as the version parser returns them.
                    Nationality scious = fields.getNationality();
                    String slicense = fields.getString(FieldKey.DRIVER_LICENSE_NUMBER);
                    String sdocument = fields.getString(FieldKey.UNIQUE_DOCUMENT_ID);
                    String sinfo = fields.getString(FieldKey.AUDIT_INFORMATION);
                    String sinventory = fields.getString(FieldKey.INVENTORY_CONTROL_NUMBER);
                    String scompliance = fields.getString(FieldKey.COMPLIANCE_TYPE);
                    Boolean sbool1 = fields.getBoolean(FieldKey.IS_ORGAN_DONOR);
                    Boolean sbool2 = fields.getBoolean(FieldKey.IS_VETERAN);
                    Boolean sbool3 = fields.getBoolean(FieldKey.IS_TEMPORARY_DOCUMENT);
                    String svehiclefed = fields.getString(FieldKey.FEDERAL_VEHICLE_CODE);
                    String svehiclestate = fields.getString(FieldKey.STANDARD_VEHICLE_CODE);
                    String srstate = fields.getString(FieldKey.STANDARD_RESTRICTION_CODE);
                    String sestate = fields.getString(FieldKey.STANDARD_ENDORSEMENT_CODE);
                    String vstate = fields.getString(FieldKey.JURISDICTION_VEHICLE_CLASS);
                    String rstate = fields.getString(FieldKey.JURISDICTION_RESTRICTION_CODE);
                    String estate = fields.getString(FieldKey.JURISDICTION_ENDORSEMENT_CODE);
                    String slocal = fields.getString(FieldKey.JURISDICTION_VEHICLE_CLASS_DESCRIPTION);
                    String slocalr = fields.getString(FieldKey.JURISDICTION_RESTRICTION_CODE_DESCRIPTION);
                    String slocale = fields.getString(FieldKey.JURISDICTION_ENDORSEMENT_CODE_DESCRIPTION);
                    // License receives the version parser's raw text, not data, along with the
                    // version read again above.
                    String documentInput = p.input;
                    license = new License(firstName, middle, lastName, firstNameAlias, givenNameAlias, lastNameAlias,
                            suffixAlias, suffix, ftruncate, mtruncate, ltrunc, expirationDate, issueDate, birthDate,
                            hazmatExpirationDate, revisionDate, race, sex, seye, mheight, sweight, shair, splace,
                            streetAddress, streetAddressTwo, city, state, spostal, scious, slicense, sdocument, sinfo,
                            sinventory, scompliance, sbool1, sbool2, sbool3, svehiclefed, svehiclestate, srstate,
                            sestate, vstate, rstate, estate, slocal, slocalr, slocale, version, documentInput);
                }
            }
        }

        // parsedData is assigned before the model is built so the check below can read it and
        // clear it again.
        this.parsedData = license;
        DLDataModel model;
        if (license != null) {
            model = new DLDataModel();
            License parsed = this.parsedData;
            // A License without a license number yields no model and clears parsedData, so callers
            // see null for both.
            if (parsed == null || parsed.licenseNumber == null) {
                model = null;
                this.parsedData = null;
            } else {
                ArrayList<IssuerSignedItem> items = new ArrayList<>();
                // Every item passes -1 and nulls in the same slots; only the key and the text
                // differ. String.valueOf turns a null value into the four letters null, so a
                // missing version shows up that way.
                items.add(new IssuerSignedItem(-1, null, "Version", String.valueOf(parsed.version), null, null, null,
                        null, null));
                items.add(new IssuerSignedItem(-1, null, "document_number", parsed.licenseNumber, null, null, null,
                        null, null));
                items.add(new IssuerSignedItem(-1, null, "documentId", String.valueOf(parsed.documentId), null,
                        null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "given_name", parsed.firstName, null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "family_name", parsed.lastName, null, null, null, null, null));
                // Dates are turned to text with String.valueOf, which uses Date.toString, before
                // IsoDateUtils.toUsDateString receives them; a null date reaches it as the text
                // null.
                items.add(new IssuerSignedItem(-1, null, "birthdate",
                        IsoDateUtils.toUsDateString(String.valueOf(parsed.birthdate)), null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "birthplace", parsed.placeOfBirth, null, null, null, null,
                        null));
                // The text form of the sex is compared with MALE and FEMALE ignoring case to give
                // M or F. Any other value, including a null sex, gives an empty string.
                String genderText = String.valueOf(parsed.gender);
                String genderCode = StringsKt.equals(genderText, "MALE", true) ? "M" : StringsKt.equals(genderText, "FEMALE", true) ? "F" : "";
                items.add(new IssuerSignedItem(-1, null, "gender", genderCode, null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "height", String.valueOf(parsed.height), null, null, null,
                        null, null));
                items.add(new IssuerSignedItem(-1, null, "weight", String.valueOf(parsed.weight), null, null, null,
                        null, null));
                HairColor hairColor = parsed.hairColor;
                items.add(new IssuerSignedItem(-1, null, "hair_color",
                        hairColor == null ? null : hairColor.getRawValue(), null, null, null, null, null));
                EyeColor eyeColor = parsed.eyeColor;
                // A missing eye colour, an empty raw value or the literal text null all become an
                // empty string, while hair colour above may stay null.
                String eyeValue = eyeColor == null ? null : eyeColor.getRawValue();
                String eyeText = (eyeValue == null || eyeValue.length() == 0) || eyeValue.equals("null") ? ""
                        : eyeValue;
                items.add(new IssuerSignedItem(-1, null, "eye_color", eyeText, null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "expiry_date",
                        IsoDateUtils.toUsDateString(String.valueOf(parsed.expirationDate)), null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "issue_date",
                        IsoDateUtils.toUsDateString(String.valueOf(parsed.issuedDate)), null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "revisionDate",
                        IsoDateUtils.toUsDateString(String.valueOf(parsed.revisionDate)), null, null, null, null, null));
                // mgmt_lastupdate is built from the same revision date, so both keys always carry
                // identical text.
                items.add(new IssuerSignedItem(-1, null, "mgmt_lastupdate",
                        IsoDateUtils.toUsDateString(String.valueOf(parsed.revisionDate)), null, null, null, null, null));
                String addressTwo = parsed.streetAddressTwo;
                IssuerSignedItem addressItem;
                // A non-empty second address line is joined to the first with one space; otherwise
                // only the first line is used, and that may be null.
                if (addressTwo != null && addressTwo.length() > 0) {
                    addressItem = new IssuerSignedItem(-1, null, "resident_address",
                            parsed.streetAddress + " " + parsed.streetAddressTwo, null, null, null, null, null);
                } else {
                    addressItem = new IssuerSignedItem(-1, null, "resident_address", parsed.streetAddress, null, null,
                            null, null, null);
                }
                items.add(addressItem);
                // City, state and postal code go through String.valueOf, so missing values become
                // the text null rather than null.
                items.add(new IssuerSignedItem(-1, null, "resident_city", String.valueOf(parsed.city), null, null,
                        null, null, null));
                items.add(new IssuerSignedItem(-1, null, "resident_state", String.valueOf(parsed.state), null, null,
                        null, null, null));
                items.add(new IssuerSignedItem(-1, null, "resident_postal_code", String.valueOf(parsed.postalCode),
                        null, null, null, null, null));
                Nationality country = parsed.country;
                items.add(new IssuerSignedItem(-1, null, "issuing_country",
                        country == null ? null : country.getRawValue(), null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "complianceType", parsed.complianceType, null, null, null,
                        null, null));
                items.add(new IssuerSignedItem(-1, null, "jurisdictionVehicleCode", parsed.jurisdictionVehicleCode,
                        null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "firstNameAlias", parsed.firstNameAlias, null, null, null,
                        null, null));
                items.add(new IssuerSignedItem(-1, null, "givenNameAlias", parsed.givenNameAlias, null, null, null,
                        null, null));
                items.add(new IssuerSignedItem(-1, null, "lastNameAlias", parsed.lastNameAlias, null, null, null,
                        null, null));
                items.add(new IssuerSignedItem(-1, null, "suffixAlias", parsed.suffixAlias, null, null, null, null,
                        null));
                Suffix parsedSuffix = parsed.suffix;
                items.add(new IssuerSignedItem(-1, null, "suffix",
                        parsedSuffix == null ? null : parsedSuffix.getRawValue(), null, null, null, null, null));
                TruncationMode firstTruncation = parsed.firstNameTruncation;
                // Truncation raw values are wrapped in String.valueOf, so a missing mode gives the
                // text null.
                items.add(new IssuerSignedItem(-1, null, "firstNameTruncation",
                        String.valueOf(firstTruncation == null ? null : firstTruncation.getRawValue()), null, null,
                        null, null, null));
                TruncationMode middleTruncation = parsed.middleNameTruncation;
                items.add(new IssuerSignedItem(-1, null, "middleNameTruncation",
                        String.valueOf(middleTruncation == null ? null : middleTruncation.getRawValue()), null, null,
                        null, null, null));
                // middleName is added only when the list has entries, as the list's toString text,
                // for example [JOHN, PAUL] for an ArrayList.
                if (!parsed.middleNames.isEmpty()) {
                    items.add(new IssuerSignedItem(-1, null, "middleName", parsed.middleNames.toString(), null, null,
                            null, null, null));
                }
                TruncationMode lastTruncation = parsed.lastNameTruncation;
                items.add(new IssuerSignedItem(-1, null, "lastNameTruncation",
                        String.valueOf(lastTruncation == null ? null : lastTruncation.getRawValue()), null, null,
                        null, null, null));
                // This date skips IsoDateUtils and keeps the plain Date.toString form, or the text
                // null when absent.
                items.add(new IssuerSignedItem(-1, null, "hazmatExpirationDate",
                        String.valueOf(parsed.hazmatExpirationDate), null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "race", parsed.race, null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "auditInformation", parsed.auditInformation, null, null,
                        null, null, null));
                items.add(new IssuerSignedItem(-1, null, "inventoryControlNumber", parsed.inventoryControlNumber,
                        null, null, null, null, null));
                // Boolean flags become true, false, or the text null when the field was absent.
                items.add(new IssuerSignedItem(-1, null, "isOrganDonor", String.valueOf(parsed.isOrganDonor), null,
                        null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "isVeteran", String.valueOf(parsed.isVeteran), null, null,
                        null, null, null));
                items.add(new IssuerSignedItem(-1, null, "isTemporaryDocument",
                        String.valueOf(parsed.isTemporaryDocument), null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "federalVehicleCode",
                        String.valueOf(parsed.federalVehicleCode), null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "standardVehicleCode", parsed.standardVehicleCode, null,
                        null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "standardRestrictionCode", parsed.standardRestrictionCode,
                        null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "standardEndorsementCode", parsed.standardEndorsementCode,
                        null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "jurisdictionEndorsementCode",
                        parsed.jurisdictionEndorsementCode, null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "jurisdictionVehicleDescription",
                        parsed.jurisdictionVehicleDescription, null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "jurisdictionRestrictionDescription",
                        parsed.jurisdictionRestrictionDescription, null, null, null, null, null));
                items.add(new IssuerSignedItem(-1, null, "jurisdictionEndorsementDescription",
                        parsed.jurisdictionEndorsementDescription, null, null, null, null, null));
                // The namespace key equals the doctype string, and all items go into that single
                // namespace in the order they were added.
                DocResponse response = new DocResponse("doctype_org.iso.8013.5", new java.util.HashMap<>());
                response.getNamespaceMap().put("doctype_org.iso.8013.5", items);
                model.setDocResponse$verify_sdk_release(j.V0(response));
            }
        } else {
            model = null;
        }

        return model;
    }

    @Override
    public boolean isReadable() {
        // True only when the base class's resultModel is non-null.
        return resultModel != null;
    }

    @Override
    public Object parse(Object o) {
        DecodedItem input = (DecodedItem) o;
        // After the base class parse, resultModel is read; when it holds a model, the raw input
        // text is attached to it, and a null input attaches null.
        super.parse(input);
        DLDataModel model = (DLDataModel) this.resultModel;
        if (model != null) {
            model.setAlvonorPlainText$verify_sdk_release(input == null ? null : (String) input.input);
        }

        // read() is cast to DLDataModel, so it must return that type or null.
        return (DLDataModel) this.read();
    }

    @Override
    public String tagName() {
        // Returns a fixed tag, the same for every input.
        return "V0AAMVAparser";
    }
}
