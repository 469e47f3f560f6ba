/*
 * Holds one parsed record in 49 public, mutable fields and gives it value-style equality, hashing
 * and text output. The constructor copies each argument into the field of the same name with no
 * checks or defaults, so any field, the list included, may start out null. equals, hashCode and
 * toString all walk the fields in declaration order. equals stops at the first difference.
 * hashCode folds the hashes with a multiplier of 31, and toString prints a label and value for
 * each field. Every field can be reassigned, so changing one after an instance goes into a
 * hash-based collection changes its hash code, and the collection may then fail to find it.
 */
package app.license;

import app.person.traits.EyeColor;
import app.person.traits.HairColor;
import app.person.traits.Nationality;
import app.person.traits.Sex;
import app.person.traits.Suffix;
import app.person.traits.TruncationMode;
import app.person.traits.Weight;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the fields read from a license, together with the raw PDF417 data.
 */
public final class License {

    /**
     * Null is allowed here and in every other field. equals treats two nulls as equal, and
     * hashCode counts a null as 0.
     */
    public String firstName;

    /**
     * The constructor keeps the caller's list reference, so later changes made through either
     * reference show up in equals, hashCode and toString. equals accepts a null list. hashCode
     * calls hashCode on the list directly, so hashing needs this list to be non-null, or it throws
     * NullPointerException.
     */
    public List<String> middleNames;

    public String lastName;

    public String firstNameAlias;

    public String givenNameAlias;

    public String lastNameAlias;

    public String suffixAlias;

    /**
     * equals compares this field by reference with != rather than with equals, so two separate
     * objects with equal content count as different. The three truncation fields, gender,
     * eyeColor, hairColor and country are compared the same way.
     */
    public Suffix suffix;

    public TruncationMode firstNameTruncation;

    public TruncationMode middleNameTruncation;

    public TruncationMode lastNameTruncation;

    /**
     * The five Date fields are compared with Date.equals, which compares millisecond time values,
     * so two Dates on the same day but at different times of day are unequal. Only the reference
     * is stored, so mutating the Date later also changes this instance's equality and hash.
     */
    public Date expirationDate;

    public Date issuedDate;

    public Date birthdate;

    public Date hazmatExpirationDate;

    public Date revisionDate;

    public String race;

    public Sex gender;

    public EyeColor eyeColor;

    /**
     * Boxed so that a missing height can be null rather than a sentinel number.
     */
    public Double height;

    public Weight weight;

    public HairColor hairColor;

    public String placeOfBirth;

    public String streetAddress;

    public String streetAddressTwo;

    public String city;

    public String state;

    public String postalCode;

    public Nationality country;

    public String licenseNumber;

    public String documentId;

    public String auditInformation;

    public String inventoryControlNumber;

    public String complianceType;

    /**
     * These three flags are boxed Booleans with three states. null, false and true are all
     * distinct in equals, and in hashCode they add 0, 1237 and 1231 respectively.
     */
    public Boolean isOrganDonor;

    public Boolean isVeteran;

    public Boolean isTemporaryDocument;

    public String federalVehicleCode;

    public String standardVehicleCode;

    public String standardRestrictionCode;

    public String standardEndorsementCode;

    public String jurisdictionVehicleCode;

    public String jurisdictionRestrictionCode;

    public String jurisdictionEndorsementCode;

    public String jurisdictionVehicleDescription;

    public String jurisdictionRestrictionDescription;

    public String jurisdictionEndorsementDescription;

    /**
     * Boxed so that an absent version stays null. Integer.hashCode is the int value itself, so
     * version 3 adds exactly 3 at its step of hashCode.
     */
    public Integer version;

    /**
     * Last in every method's field order. In hashCode it is added after the final multiplication
     * by 31, so it is never multiplied.
     */
    public String pdf417Data;

    /**
     * Takes one argument per field in declaration order and assigns each one directly. Keep the
     * parameter order in step with the field names: swapping two adjacent String parameters would
     * still compile but store values in the wrong fields.
     */
    public License(String firstName, List<String> middleNames, String lastName, String firstNameAlias, String givenNameAlias, String lastNameAlias, String suffixAlias, Suffix suffix, TruncationMode firstNameTruncation, TruncationMode middleNameTruncation, TruncationMode lastNameTruncation, Date expirationDate, Date issuedDate, Date birthdate, Date hazmatExpirationDate, Date revisionDate, String race, Sex gender, EyeColor eyeColor, Double height, Weight weight, HairColor hairColor, String placeOfBirth, String streetAddress, String streetAddressTwo, String city, String state, String postalCode, Nationality country, String licenseNumber, String documentId, String auditInformation, String inventoryControlNumber, String complianceType, Boolean isOrganDonor, Boolean isVeteran, Boolean isTemporaryDocument, String federalVehicleCode, String standardVehicleCode, String standardRestrictionCode, String standardEndorsementCode, String jurisdictionVehicleCode, String jurisdictionRestrictionCode, String jurisdictionEndorsementCode, String jurisdictionVehicleDescription, String jurisdictionRestrictionDescription, String jurisdictionEndorsementDescription, Integer version, String pdf417Data) {
        this.firstName = firstName;
        this.middleNames = middleNames;
        this.lastName = lastName;
        this.firstNameAlias = firstNameAlias;
        this.givenNameAlias = givenNameAlias;
        this.lastNameAlias = lastNameAlias;
        this.suffixAlias = suffixAlias;
        this.suffix = suffix;
        this.firstNameTruncation = firstNameTruncation;
        this.middleNameTruncation = middleNameTruncation;
        this.lastNameTruncation = lastNameTruncation;
        this.expirationDate = expirationDate;
        this.issuedDate = issuedDate;
        this.birthdate = birthdate;
        this.hazmatExpirationDate = hazmatExpirationDate;
        this.revisionDate = revisionDate;
        this.race = race;
        this.gender = gender;
        this.eyeColor = eyeColor;
        this.height = height;
        this.weight = weight;
        this.hairColor = hairColor;
        this.placeOfBirth = placeOfBirth;
        this.streetAddress = streetAddress;
        this.streetAddressTwo = streetAddressTwo;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.country = country;
        this.licenseNumber = licenseNumber;
        this.documentId = documentId;
        this.auditInformation = auditInformation;
        this.inventoryControlNumber = inventoryControlNumber;
        this.complianceType = complianceType;
        this.isOrganDonor = isOrganDonor;
        this.isVeteran = isVeteran;
        this.isTemporaryDocument = isTemporaryDocument;
        this.federalVehicleCode = federalVehicleCode;
        this.standardVehicleCode = standardVehicleCode;
        this.standardRestrictionCode = standardRestrictionCode;
        this.standardEndorsementCode = standardEndorsementCode;
        this.jurisdictionVehicleCode = jurisdictionVehicleCode;
        this.jurisdictionRestrictionCode = jurisdictionRestrictionCode;
        this.jurisdictionEndorsementCode = jurisdictionEndorsementCode;
        this.jurisdictionVehicleDescription = jurisdictionVehicleDescription;
        this.jurisdictionRestrictionDescription = jurisdictionRestrictionDescription;
        this.jurisdictionEndorsementDescription = jurisdictionEndorsementDescription;
        this.version = version;
        this.pdf417Data = pdf417Data;
    }

    /**
     * Returns true only when all 49 fields match. It checks them in declaration order and returns
     * false at the first mismatch.
     */
    @Override
    public boolean equals(Object other) {
        // Identity short-cut: comparing an instance with itself skips all 49 field checks.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. Because the class is final,
        // no subclass instance can reach the cast below and break symmetry.
        if (!(other instanceof License)) {
            return false;
        }
        License license = (License) other;
        // Intrinsics.areEqual is null-tolerant. It returns true when both sides are null and false
        // when only one is, and otherwise it calls equals on the left side. For example, a null
        // firstName against an empty string gives false.
        if (!Intrinsics.areEqual(this.firstName, license.firstName)) {
            return false;
        }
        // Delegates to the list's equals, which under the List contract needs the same size and
        // pairwise-equal elements in the same order, so ["A", "B"] and ["B", "A"] differ.
        if (!Intrinsics.areEqual(this.middleNames, license.middleNames)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastName, license.lastName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstNameAlias, license.firstNameAlias)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.givenNameAlias, license.givenNameAlias)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastNameAlias, license.lastNameAlias)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.suffixAlias, license.suffixAlias)) {
            return false;
        }
        // Reference comparison: two nulls pass, and a null against any value fails.
        if (this.suffix != license.suffix) {
            return false;
        }
        if (this.firstNameTruncation != license.firstNameTruncation) {
            return false;
        }
        if (this.middleNameTruncation != license.middleNameTruncation) {
            return false;
        }
        if (this.lastNameTruncation != license.lastNameTruncation) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expirationDate, license.expirationDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.issuedDate, license.issuedDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.birthdate, license.birthdate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hazmatExpirationDate, license.hazmatExpirationDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.revisionDate, license.revisionDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.race, license.race)) {
            return false;
        }
        if (this.gender != license.gender) {
            return false;
        }
        if (this.eyeColor != license.eyeColor) {
            return false;
        }
        // Casting to Object selects the Object overload of areEqual, so Double.equals decides. Two
        // NaN heights are equal, and 0.0 differs from -0.0, which matches how Double.hashCode
        // treats them.
        if (!Intrinsics.areEqual((Object) this.height, license.height)) {
            return false;
        }
        // Unlike the neighbouring trait fields, weight is compared through its own equals method
        // and not by reference.
        if (!Intrinsics.areEqual(this.weight, license.weight)) {
            return false;
        }
        if (this.hairColor != license.hairColor) {
            return false;
        }
        if (!Intrinsics.areEqual(this.placeOfBirth, license.placeOfBirth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.streetAddress, license.streetAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.streetAddressTwo, license.streetAddressTwo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.city, license.city)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, license.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.postalCode, license.postalCode)) {
            return false;
        }
        if (this.country != license.country) {
            return false;
        }
        if (!Intrinsics.areEqual(this.licenseNumber, license.licenseNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.documentId, license.documentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.auditInformation, license.auditInformation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inventoryControlNumber, license.inventoryControlNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.complianceType, license.complianceType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isOrganDonor, license.isOrganDonor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isVeteran, license.isVeteran)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isTemporaryDocument, license.isTemporaryDocument)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.federalVehicleCode, license.federalVehicleCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.standardVehicleCode, license.standardVehicleCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.standardRestrictionCode, license.standardRestrictionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.standardEndorsementCode, license.standardEndorsementCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jurisdictionVehicleCode, license.jurisdictionVehicleCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jurisdictionRestrictionCode, license.jurisdictionRestrictionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jurisdictionEndorsementCode, license.jurisdictionEndorsementCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jurisdictionVehicleDescription, license.jurisdictionVehicleDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jurisdictionRestrictionDescription, license.jurisdictionRestrictionDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jurisdictionEndorsementDescription, license.jurisdictionEndorsementDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.version, license.version)) {
            return false;
        }
        // The last field's comparison is returned directly, so true here means every earlier check
        // passed as well.
        return Intrinsics.areEqual(this.pdf417Data, license.pdf417Data);
    }

    /**
     * Agrees with equals for instances whose middleNames is non-null. Instances that equals
     * accepts hold equal values, or the same reference, in every field, so each step adds the same
     * number and the totals match.
     */
    @Override
    public int hashCode() {
        String firstName = this.firstName;
        // Horner-style fold: each step adds the next field's hash, or 0 for null, and then
        // multiplies by 31. With firstName "A" (hash 65) and an empty middleNames list (hash 1 by
        // the List contract), this line gives (65 * 31 + 1) * 31 = 62496.
        int result = ((firstName == null ? 0 : firstName.hashCode()) * 31 + this.middleNames.hashCode()) * 31;
        String lastName = this.lastName;
        // int arithmetic wraps silently on overflow. After a few multiplications by 31 the value
        // covers the whole int range, and the result is still the same for equal field values.
        result = (result + (lastName == null ? 0 : lastName.hashCode())) * 31;
        String firstNameAlias = this.firstNameAlias;
        result = (result + (firstNameAlias == null ? 0 : firstNameAlias.hashCode())) * 31;
        String givenNameAlias = this.givenNameAlias;
        result = (result + (givenNameAlias == null ? 0 : givenNameAlias.hashCode())) * 31;
        String lastNameAlias = this.lastNameAlias;
        result = (result + (lastNameAlias == null ? 0 : lastNameAlias.hashCode())) * 31;
        String suffixAlias = this.suffixAlias;
        result = (result + (suffixAlias == null ? 0 : suffixAlias.hashCode())) * 31;
        Suffix suffix = this.suffix;
        result = (result + (suffix == null ? 0 : suffix.hashCode())) * 31;
        TruncationMode firstNameTruncation = this.firstNameTruncation;
        result = (result + (firstNameTruncation == null ? 0 : firstNameTruncation.hashCode())) * 31;
        TruncationMode middleNameTruncation = this.middleNameTruncation;
        result = (result + (middleNameTruncation == null ? 0 : middleNameTruncation.hashCode())) * 31;
        TruncationMode lastNameTruncation = this.lastNameTruncation;
        result = (result + (lastNameTruncation == null ? 0 : lastNameTruncation.hashCode())) * 31;
        Date expirationDate = this.expirationDate;
        result = (result + (expirationDate == null ? 0 : expirationDate.hashCode())) * 31;
        Date issuedDate = this.issuedDate;
        result = (result + (issuedDate == null ? 0 : issuedDate.hashCode())) * 31;
        Date birthdate = this.birthdate;
        result = (result + (birthdate == null ? 0 : birthdate.hashCode())) * 31;
        Date hazmatExpirationDate = this.hazmatExpirationDate;
        result = (result + (hazmatExpirationDate == null ? 0 : hazmatExpirationDate.hashCode())) * 31;
        Date revisionDate = this.revisionDate;
        result = (result + (revisionDate == null ? 0 : revisionDate.hashCode())) * 31;
        String race = this.race;
        result = (result + (race == null ? 0 : race.hashCode())) * 31;
        Sex gender = this.gender;
        result = (result + (gender == null ? 0 : gender.hashCode())) * 31;
        EyeColor eyeColor = this.eyeColor;
        result = (result + (eyeColor == null ? 0 : eyeColor.hashCode())) * 31;
        Double height = this.height;
        // Double.hashCode mixes the two halves of the value's 64-bit pattern, so 0.0 and -0.0 hash
        // differently, in line with the Double.equals comparison in equals.
        result = (result + (height == null ? 0 : height.hashCode())) * 31;
        Weight weight = this.weight;
        result = (result + (weight == null ? 0 : weight.hashCode())) * 31;
        HairColor hairColor = this.hairColor;
        result = (result + (hairColor == null ? 0 : hairColor.hashCode())) * 31;
        String placeOfBirth = this.placeOfBirth;
        result = (result + (placeOfBirth == null ? 0 : placeOfBirth.hashCode())) * 31;
        String streetAddress = this.streetAddress;
        result = (result + (streetAddress == null ? 0 : streetAddress.hashCode())) * 31;
        String streetAddressTwo = this.streetAddressTwo;
        result = (result + (streetAddressTwo == null ? 0 : streetAddressTwo.hashCode())) * 31;
        String city = this.city;
        result = (result + (city == null ? 0 : city.hashCode())) * 31;
        String state = this.state;
        result = (result + (state == null ? 0 : state.hashCode())) * 31;
        String postalCode = this.postalCode;
        result = (result + (postalCode == null ? 0 : postalCode.hashCode())) * 31;
        Nationality country = this.country;
        result = (result + (country == null ? 0 : country.hashCode())) * 31;
        String licenseNumber = this.licenseNumber;
        result = (result + (licenseNumber == null ? 0 : licenseNumber.hashCode())) * 31;
        String documentId = this.documentId;
        result = (result + (documentId == null ? 0 : documentId.hashCode())) * 31;
        String auditInformation = this.auditInformation;
        result = (result + (auditInformation == null ? 0 : auditInformation.hashCode())) * 31;
        String inventoryControlNumber = this.inventoryControlNumber;
        result = (result + (inventoryControlNumber == null ? 0 : inventoryControlNumber.hashCode())) * 31;
        String complianceType = this.complianceType;
        result = (result + (complianceType == null ? 0 : complianceType.hashCode())) * 31;
        Boolean isOrganDonor = this.isOrganDonor;
        result = (result + (isOrganDonor == null ? 0 : isOrganDonor.hashCode())) * 31;
        Boolean isVeteran = this.isVeteran;
        result = (result + (isVeteran == null ? 0 : isVeteran.hashCode())) * 31;
        Boolean isTemporaryDocument = this.isTemporaryDocument;
        result = (result + (isTemporaryDocument == null ? 0 : isTemporaryDocument.hashCode())) * 31;
        String federalVehicleCode = this.federalVehicleCode;
        result = (result + (federalVehicleCode == null ? 0 : federalVehicleCode.hashCode())) * 31;
        String standardVehicleCode = this.standardVehicleCode;
        result = (result + (standardVehicleCode == null ? 0 : standardVehicleCode.hashCode())) * 31;
        String standardRestrictionCode = this.standardRestrictionCode;
        result = (result + (standardRestrictionCode == null ? 0 : standardRestrictionCode.hashCode())) * 31;
        String standardEndorsementCode = this.standardEndorsementCode;
        result = (result + (standardEndorsementCode == null ? 0 : standardEndorsementCode.hashCode())) * 31;
        String jurisdictionVehicleCode = this.jurisdictionVehicleCode;
        result = (result + (jurisdictionVehicleCode == null ? 0 : jurisdictionVehicleCode.hashCode())) * 31;
        String jurisdictionRestrictionCode = this.jurisdictionRestrictionCode;
        result = (result + (jurisdictionRestrictionCode == null ? 0 : jurisdictionRestrictionCode.hashCode())) * 31;
        String jurisdictionEndorsementCode = this.jurisdictionEndorsementCode;
        result = (result + (jurisdictionEndorsementCode == null ? 0 : jurisdictionEndorsementCode.hashCode())) * 31;
        String jurisdictionVehicleDescription = this.jurisdictionVehicleDescription;
        result = (result + (jurisdictionVehicleDescription == null ? 0 : jurisdictionVehicleDescription.hashCode())) * 31;
        String jurisdictionRestrictionDescription = this.jurisdictionRestrictionDescription;
        result = (result + (jurisdictionRestrictionDescription == null ? 0 : jurisdictionRestrictionDescription.hashCode())) * 31;
        String jurisdictionEndorsementDescription = this.jurisdictionEndorsementDescription;
        result = (result + (jurisdictionEndorsementDescription == null ? 0 : jurisdictionEndorsementDescription.hashCode())) * 31;
        Integer version = this.version;
        result = (result + (version == null ? 0 : version.hashCode())) * 31;
        String pdf417Data = this.pdf417Data;
        // Across the whole fold there are 48 multiplications by 31, so firstName's hash is scaled
        // by 31 to the 48th power and pdf417Data's hash by 31 to the 0th.
        int last = 0;
        if (pdf417Data != null) {
            last = pdf417Data.hashCode();
        }
        return result + last;
    }

    /**
     * Produces text of the form License(firstName=..., middleNames=..., ..., pdf417Data=...), with
     * the fields in declaration order. StringBuilder.append(Object) writes each null field as the
     * text null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("License(firstName=");
        builder.append(this.firstName);
        builder.append(", middleNames=");
        // The list is printed through its own toString, and a null list prints as null instead of
        // throwing.
        builder.append(this.middleNames);
        builder.append(", lastName=");
        builder.append(this.lastName);
        builder.append(", firstNameAlias=");
        builder.append(this.firstNameAlias);
        builder.append(", givenNameAlias=");
        builder.append(this.givenNameAlias);
        builder.append(", lastNameAlias=");
        builder.append(this.lastNameAlias);
        builder.append(", suffixAlias=");
        builder.append(this.suffixAlias);
        builder.append(", suffix=");
        builder.append(this.suffix);
        builder.append(", firstNameTruncation=");
        builder.append(this.firstNameTruncation);
        builder.append(", middleNameTruncation=");
        builder.append(this.middleNameTruncation);
        builder.append(", lastNameTruncation=");
        builder.append(this.lastNameTruncation);
        builder.append(", expirationDate=");
        // Dates print through Date.toString, which renders in the JVM default time zone, so the
        // same instance can print differently on machines with different zone settings.
        builder.append(this.expirationDate);
        builder.append(", issuedDate=");
        builder.append(this.issuedDate);
        builder.append(", birthdate=");
        builder.append(this.birthdate);
        builder.append(", hazmatExpirationDate=");
        builder.append(this.hazmatExpirationDate);
        builder.append(", revisionDate=");
        builder.append(this.revisionDate);
        builder.append(", race=");
        builder.append(this.race);
        builder.append(", gender=");
        builder.append(this.gender);
        builder.append(", eyeColor=");
        builder.append(this.eyeColor);
        builder.append(", height=");
        // Boxed numbers and flags print as their plain values, for example 70.0 or true, or as
        // null when absent.
        builder.append(this.height);
        builder.append(", weight=");
        builder.append(this.weight);
        builder.append(", hairColor=");
        builder.append(this.hairColor);
        builder.append(", placeOfBirth=");
        builder.append(this.placeOfBirth);
        builder.append(", streetAddress=");
        builder.append(this.streetAddress);
        builder.append(", streetAddressTwo=");
        builder.append(this.streetAddressTwo);
        builder.append(", city=");
        builder.append(this.city);
        builder.append(", state=");
        builder.append(this.state);
        builder.append(", postalCode=");
        builder.append(this.postalCode);
        builder.append(", country=");
        builder.append(this.country);
        builder.append(", licenseNumber=");
        builder.append(this.licenseNumber);
        builder.append(", documentId=");
        builder.append(this.documentId);
        builder.append(", auditInformation=");
        builder.append(this.auditInformation);
        builder.append(", inventoryControlNumber=");
        builder.append(this.inventoryControlNumber);
        builder.append(", complianceType=");
        builder.append(this.complianceType);
        builder.append(", isOrganDonor=");
        builder.append(this.isOrganDonor);
        builder.append(", isVeteran=");
        builder.append(this.isVeteran);
        builder.append(", isTemporaryDocument=");
        builder.append(this.isTemporaryDocument);
        builder.append(", federalVehicleCode=");
        builder.append(this.federalVehicleCode);
        builder.append(", standardVehicleCode=");
        builder.append(this.standardVehicleCode);
        builder.append(", standardRestrictionCode=");
        builder.append(this.standardRestrictionCode);
        builder.append(", standardEndorsementCode=");
        builder.append(this.standardEndorsementCode);
        builder.append(", jurisdictionVehicleCode=");
        builder.append(this.jurisdictionVehicleCode);
        builder.append(", jurisdictionRestrictionCode=");
        builder.append(this.jurisdictionRestrictionCode);
        builder.append(", jurisdictionEndorsementCode=");
        builder.append(this.jurisdictionEndorsementCode);
        builder.append(", jurisdictionVehicleDescription=");
        builder.append(this.jurisdictionVehicleDescription);
        builder.append(", jurisdictionRestrictionDescription=");
        builder.append(this.jurisdictionRestrictionDescription);
        builder.append(", jurisdictionEndorsementDescription=");
        builder.append(this.jurisdictionEndorsementDescription);
        builder.append(", version=");
        builder.append(this.version);
        builder.append(", pdf417Data=");
        // The raw data is appended in full, so the output grows with the payload length plus the
        // fixed labels.
        builder.append(this.pdf417Data);
        // Closes the parenthesis opened in the builder's initial text.
        builder.append(')');
        return builder.toString();
    }
}
