/*
 * Holds MRZ lines keyed by their line number, writes them to and rebuilds them from a Parcel, and
 * joins their texts in number order. addLine keeps the first line seen for each number, and
 * toString requires each number from 1 to size to be present with non-empty text.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.TextHelper;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/* Parcelable collection of MRZ lines, printed in line number order */
public final class MrzLineCollection implements MrzData {
    public ArrayList<IMRZLine> lines = null;

    @SuppressWarnings("unchecked")
    public MrzLineCollection(Parcel in){
        this.lines = new ArrayList<>();
        boolean hasLines = in.readInt()!=0;
        if(hasLines){
            this.lines = in.readArrayList(IMRZLine.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        boolean hasLines = this.lines != null;
        out.writeInt(hasLines? 1:0);
        if(hasLines) {
            out.writeList(this.lines);
        }
    }

    @Override
    public String toString() {
        String strLines = "";
        // Looks up the numbers 1 to size in turn, so lines stored as 2 then 1 with texts B and A
        // print as A, a newline, then B; lines numbered 1 and 3 fail on number 2.
        for (int i=0; i<this.lines.size(); i++) {
            StringBuilder str = TextHelper.newBuilderWithString(strLines);
            boolean found= false;
            for (IMRZLine line : this.lines) {
                if(line.getLineNumber()==i+1){
                    if (line.getText() != null && !line.getText().isEmpty()) {
                        str.append(line.getText());
                        strLines = str.toString();
                        found = true;
                        // No newline follows the last number, so the result has no trailing line
                        // break.
                        if(i != this.lines.size()-1){
                            strLines = TextHelper.concatPair(strLines, "\n");
                        }
                        break;
                    } else {
                        throw new IllegalStateException("Line info is not valid");
                    }
                }
            }
            if(!found) {
                throw new NoSuchElementException("Line number: " + (i + 1) + ", is not available");
            }
        }
        return strLines;
    }

    public MrzLineCollection(){
        this.lines=new  ArrayList<>();
    }

    /* Adds the line unless a line with the same number is already present */
    public  void addLine(IMRZLine mrzLine){
        boolean exists = false;
        for(IMRZLine l : lines){
            if(l.getLineNumber()== mrzLine.getLineNumber()){
                exists=true;
                break;
            }
        }
        if(!exists){
            this.lines.add(mrzLine);
        }
    }

    public static final Parcelable.Creator<MrzData> CREATOR =  new Parcelable.Creator<MrzData>() {
        @Override
        public MrzData createFromParcel(Parcel source) {
            return new MrzLineCollection(source);
        }

        @Override
        public MrzData[] newArray(int size) {
            return new MrzData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
