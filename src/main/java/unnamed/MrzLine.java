/*
 * Mutable, parcelable IMRZLine holding a line number, a consorank value, the line text and a
 * DocLevel, starting from 0, 0, empty text and VERY_LOW. Equality and hashing cover all four
 * fields, and writeToParcel and CREATOR must keep the same field order so that a written line
 * reads back intact.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocLevel;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine;

public final class MrzLine implements IMRZLine {
    public int lineNumber = 0;
    public int consorank = 0;
    public String text = "";
    public DocLevel docLevel;

    public MrzLine() {
        this.docLevel = DocLevel.VERY_LOW;
    }
    @Override
    public int getLineNumber() {
        return this.lineNumber;
    }
    @Override
    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }
    @Override
    public int getConsorank() {
        return this.consorank;
    }
    @Override
    public void setConsorank(int consorank) {
        this.consorank = consorank;
    }
    @Override
    public String getText() {
        return this.text;
    }
    /**
     * Accepts null; equals, hashCode and writeToParcel all handle a null text.
     */
    @Override
    public void setText(String line) {
        this.text = line;
    }
    @Override
    public DocLevel getDocLevel() {
        return this.docLevel;
    }
    @Override
    public void setDocLevel(DocLevel docLevel) {
        this.docLevel = docLevel;
    }

    @Override
    public boolean equals(Object an) {
        boolean ret = false;
        if (this == an) {
            ret = true;
        } else if (an instanceof MrzLine) {
            MrzLine tmp = (MrzLine) an;
            // Two null texts count as equal; docLevel compares by reference, which is exact for
            // enum constants.
            ret = (this.text == null ? tmp.text == null : this.text.equals(tmp.text))
                    && this.lineNumber == tmp.lineNumber && this.consorank == tmp.consorank
                    && this.docLevel == tmp.docLevel;
        }
        return ret;
    }

    @Override
    public int hashCode() {
        int h = (this.text == null) ? 0 : this.text.hashCode();
        h = 31 * h + this.lineNumber;
        h = 31 * h + this.consorank;
        h = 31 * h + ((this.docLevel == null) ? 0 : this.docLevel.hashCode());
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lineNumber);
        dest.writeInt(this.consorank);
        // The level is written as its ordinal, so reordering the DocLevel constants changes what
        // stored parcels decode to; a null docLevel throws here.
        dest.writeInt(this.docLevel.ordinal());
        boolean notNull = (this.text != null);
        // A null text is written as flag 0 alone and reads back as the constructor's empty string,
        // not null.
        dest.writeInt(notNull ? 1 : 0);
        if (notNull) {
            dest.writeString(this.text);
        }
    }

    public static final Parcelable.Creator<IMRZLine> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            MrzLine elem = new MrzLine();
            elem.lineNumber = source.readInt();
            elem.consorank = source.readInt();
            // An ordinal outside the current DocLevel values throws
            // ArrayIndexOutOfBoundsException.
            elem.docLevel = DocLevel.values()[source.readInt()];
            if (source.readInt() != 0) {
                elem.text = source.readString();
            }
            return elem;
        }

        @Override
        public Object[] newArray(int size) {
            // The array is typed IMRZLine to match the creator's declared element type.
            Object[] ret = new IMRZLine[size];
            return ret;
        }
    };
}
