/*
 * Immutable value record of 45 primitive fields: numbered ints and floats, a version and three
 * bytes, with value-based equals, hashCode and toString. The constructor takes version first and
 * places the three byte fields between res150 and res200. equals, hashCode and toString follow
 * that same order, not the order of the field declarations. All three methods cover every field,
 * and floats are compared and hashed through their bit patterns so equals and hashCode stay
 * consistent. Nothing validates the values, so any int, byte or float, NaN included, is accepted.
 */
package unnamed;

public final class MfacsRecord {
    /**
     * Twenty ints, res100 through res119, followed by res150; none of their values is checked or
     * restricted.
     */
    public final int res100;
    public final int res101;
    public final int res102;
    public final int res103;
    public final int res104;
    public final int res105;
    public final int res106;
    public final int res107;
    public final int res108;
    public final int res109;
    public final int res110;
    public final int res111;
    public final int res112;
    public final int res113;
    public final int res114;
    public final int res115;
    public final int res116;
    public final int res117;
    public final int res118;
    public final int res119;
    public final int res150;
    /**
     * Twelve floats, res200 through res211; equals compares them with Float.compare, so NaN equals
     * NaN while 0.0f differs from -0.0f.
     */
    public final float res200;
    public final float res201;
    public final float res202;
    public final float res203;
    public final float res204;
    public final float res205;
    public final float res206;
    public final float res207;
    public final float res208;
    public final float res209;
    public final float res210;
    public final float res211;
    /**
     * Five ints between the two float groups, which is why hashCode switches from floatToIntBits
     * back to plain addition for them.
     */
    public final int res212;
    public final int res213;
    public final int res214;
    public final int res215;
    public final int res216;
    public final float res217;
    public final float res218;
    public final float res219;
    /**
     * Seeds hashCode and is the first field compared in equals and printed by toString.
     */
    public final int version;
    /**
     * Despite their names, all three bytes take part in equals, hashCode and toString like every
     * other field.
     */
    public final byte unused;
    public final byte unused2;
    public final byte unused3;

    /**
     * Parameter order differs from declaration order: version comes first and the bytes follow
     * res150, so positional callers must follow this signature, not the field list.
     */
    public MfacsRecord(int version, int res100, int res101, int res102, int res103, int res104, int res105, int res106, int res107, int res108, int res109, int res110, int res111, int res112, int res113, int res114, int res115, int res116, int res117, int res118, int res119, int res150, byte unused, byte unused2, byte unused3, float res200, float res201, float res202, float res203, float res204, float res205, float res206, float res207, float res208, float res209, float res210, float res211, int res212, int res213, int res214, int res215, int res216, float res217, float res218, float res219) {
        // Plain assignments; every field is a primitive, so no copying is involved.
        this.version = version;
        this.res100 = res100;
        this.res101 = res101;
        this.res102 = res102;
        this.res103 = res103;
        this.res104 = res104;
        this.res105 = res105;
        this.res106 = res106;
        this.res107 = res107;
        this.res108 = res108;
        this.res109 = res109;
        this.res110 = res110;
        this.res111 = res111;
        this.res112 = res112;
        this.res113 = res113;
        this.res114 = res114;
        this.res115 = res115;
        this.res116 = res116;
        this.res117 = res117;
        this.res118 = res118;
        this.res119 = res119;
        this.res150 = res150;
        // Bytes are stored as given; hashCode sign-extends them, so a byte of -1 adds -1 rather
        // than 255.
        this.unused = unused;
        this.unused2 = unused2;
        this.unused3 = unused3;
        this.res200 = res200;
        this.res201 = res201;
        this.res202 = res202;
        this.res203 = res203;
        this.res204 = res204;
        this.res205 = res205;
        this.res206 = res206;
        this.res207 = res207;
        this.res208 = res208;
        this.res209 = res209;
        this.res210 = res210;
        this.res211 = res211;
        this.res212 = res212;
        this.res213 = res213;
        this.res214 = res214;
        this.res215 = res215;
        this.res216 = res216;
        this.res217 = res217;
        this.res218 = res218;
        this.res219 = res219;
    }

    /**
     * The instanceof check below also answers false for null.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MfacsRecord)) {
            return false;
        }
        MfacsRecord mfacsRecord = (MfacsRecord) obj;
        // The integer fields are compared first; a mismatch there returns false without looking at
        // any float.
        if (this.version == mfacsRecord.version && this.res100 == mfacsRecord.res100 && this.res101 == mfacsRecord.res101 && this.res102 == mfacsRecord.res102 && this.res103 == mfacsRecord.res103 && this.res104 == mfacsRecord.res104 && this.res105 == mfacsRecord.res105 && this.res106 == mfacsRecord.res106 && this.res107 == mfacsRecord.res107 && this.res108 == mfacsRecord.res108 && this.res109 == mfacsRecord.res109 && this.res110 == mfacsRecord.res110 && this.res111 == mfacsRecord.res111 && this.res112 == mfacsRecord.res112 && this.res113 == mfacsRecord.res113 && this.res114 == mfacsRecord.res114 && this.res115 == mfacsRecord.res115 && this.res116 == mfacsRecord.res116 && this.res117 == mfacsRecord.res117 && this.res118 == mfacsRecord.res118 && this.res119 == mfacsRecord.res119 && this.res150 == mfacsRecord.res150) {
            // Float.compare agrees with the floatToIntBits hashing: two NaN values count as equal,
            // and 0.0f and -0.0f do not, unlike with ==.
            if (this.unused == mfacsRecord.unused && this.unused2 == mfacsRecord.unused2 && this.unused3 == mfacsRecord.unused3 && Float.compare(this.res200, mfacsRecord.res200) == 0 && Float.compare(this.res201, mfacsRecord.res201) == 0 && Float.compare(this.res202, mfacsRecord.res202) == 0 && Float.compare(this.res203, mfacsRecord.res203) == 0 && Float.compare(this.res204, mfacsRecord.res204) == 0 && Float.compare(this.res205, mfacsRecord.res205) == 0 && Float.compare(this.res206, mfacsRecord.res206) == 0 && Float.compare(this.res207, mfacsRecord.res207) == 0 && Float.compare(this.res208, mfacsRecord.res208) == 0 && Float.compare(this.res209, mfacsRecord.res209) == 0 && Float.compare(this.res210, mfacsRecord.res210) == 0 && Float.compare(this.res211, mfacsRecord.res211) == 0 && this.res212 == mfacsRecord.res212 && this.res213 == mfacsRecord.res213 && this.res214 == mfacsRecord.res214 && this.res215 == mfacsRecord.res215 && this.res216 == mfacsRecord.res216 && Float.compare(this.res217, mfacsRecord.res217) == 0 && Float.compare(this.res218, mfacsRecord.res218) == 0 && Float.compare(this.res219, mfacsRecord.res219) == 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // Polynomial hash with multiplier 31 in constructor order; int overflow wraps silently.
        // Example: two records differing only by 1 in res216 differ in hash by 31 cubed, 29791,
        // because three more fields follow it.
        int result = version;
        result = result * 31 + res100;
        result = result * 31 + res101;
        result = result * 31 + res102;
        result = result * 31 + res103;
        result = result * 31 + res104;
        result = result * 31 + res105;
        result = result * 31 + res106;
        result = result * 31 + res107;
        result = result * 31 + res108;
        result = result * 31 + res109;
        result = result * 31 + res110;
        result = result * 31 + res111;
        result = result * 31 + res112;
        result = result * 31 + res113;
        result = result * 31 + res114;
        result = result * 31 + res115;
        result = result * 31 + res116;
        result = result * 31 + res117;
        result = result * 31 + res118;
        result = result * 31 + res119;
        result = result * 31 + res150;
        result = result * 31 + unused;
        result = result * 31 + unused2;
        result = result * 31 + unused3;
        // floatToIntBits maps every NaN to one canonical pattern, so records that are equal under
        // Float.compare hash alike.
        result = result * 31 + Float.floatToIntBits(res200);
        result = result * 31 + Float.floatToIntBits(res201);
        result = result * 31 + Float.floatToIntBits(res202);
        result = result * 31 + Float.floatToIntBits(res203);
        result = result * 31 + Float.floatToIntBits(res204);
        result = result * 31 + Float.floatToIntBits(res205);
        result = result * 31 + Float.floatToIntBits(res206);
        result = result * 31 + Float.floatToIntBits(res207);
        result = result * 31 + Float.floatToIntBits(res208);
        result = result * 31 + Float.floatToIntBits(res209);
        result = result * 31 + Float.floatToIntBits(res210);
        result = result * 31 + Float.floatToIntBits(res211);
        result = result * 31 + res212;
        result = result * 31 + res213;
        result = result * 31 + res214;
        result = result * 31 + res215;
        result = result * 31 + res216;
        result = result * 31 + Float.floatToIntBits(res217);
        result = result * 31 + Float.floatToIntBits(res218);
        result = result * 31 + Float.floatToIntBits(res219);
        return result;
    }

    /**
     * Prints every field in constructor order as name=value under the label Mfacs rather than the
     * class name; floats go through Float.toString, so 1.0f prints as 1.0.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Mfacs(version=");
        sb.append(this.version);
        sb.append(", res100=");
        sb.append(this.res100);
        sb.append(", res101=");
        sb.append(this.res101);
        sb.append(", res102=");
        sb.append(this.res102);
        sb.append(", res103=");
        sb.append(this.res103);
        sb.append(", res104=");
        sb.append(this.res104);
        sb.append(", res105=");
        sb.append(this.res105);
        sb.append(", res106=");
        sb.append(this.res106);
        sb.append(", res107=");
        sb.append(this.res107);
        sb.append(", res108=");
        sb.append(this.res108);
        sb.append(", res109=");
        sb.append(this.res109);
        sb.append(", res110=");
        sb.append(this.res110);
        sb.append(", res111=");
        sb.append(this.res111);
        sb.append(", res112=");
        sb.append(this.res112);
        sb.append(", res113=");
        sb.append(this.res113);
        sb.append(", res114=");
        sb.append(this.res114);
        sb.append(", res115=");
        sb.append(this.res115);
        sb.append(", res116=");
        sb.append(this.res116);
        sb.append(", res117=");
        sb.append(this.res117);
        sb.append(", res118=");
        sb.append(this.res118);
        sb.append(", res119=");
        sb.append(this.res119);
        sb.append(", res150=");
        sb.append(this.res150);
        sb.append(", unused=");
        sb.append(this.unused);
        sb.append(", unused2=");
        sb.append(this.unused2);
        sb.append(", unused3=");
        sb.append(this.unused3);
        sb.append(", res200=");
        sb.append(this.res200);
        sb.append(", res201=");
        sb.append(this.res201);
        sb.append(", res202=");
        sb.append(this.res202);
        sb.append(", res203=");
        sb.append(this.res203);
        sb.append(", res204=");
        sb.append(this.res204);
        sb.append(", res205=");
        sb.append(this.res205);
        sb.append(", res206=");
        sb.append(this.res206);
        sb.append(", res207=");
        sb.append(this.res207);
        sb.append(", res208=");
        sb.append(this.res208);
        sb.append(", res209=");
        sb.append(this.res209);
        sb.append(", res210=");
        sb.append(this.res210);
        sb.append(", res211=");
        sb.append(this.res211);
        sb.append(", res212=");
        sb.append(this.res212);
        sb.append(", res213=");
        sb.append(this.res213);
        sb.append(", res214=");
        sb.append(this.res214);
        sb.append(", res215=");
        sb.append(this.res215);
        sb.append(", res216=");
        sb.append(this.res216);
        sb.append(", res217=");
        sb.append(this.res217);
        sb.append(", res218=");
        sb.append(this.res218);
        sb.append(", res219=");
        sb.append(this.res219);
        sb.append(")");
        return sb.toString();
    }
}
