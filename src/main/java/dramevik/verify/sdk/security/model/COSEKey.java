/*
 * Models an EC2 COSE key as a key type, curve id and x/y coordinates. It is built either from an
 * ECKeyPair, with copied coordinates and defaults, or from explicit values. The key can become a
 * Java ECPublicKey through its uncompressed point. It can also become a CBOR map, either on its
 * own or wrapped in an engagement array.
 */
package dramevik.verify.sdk.security.model;

import app.security.crypto.EcKeyUtils;
import app.security.crypto.EcPointCodec;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.ArrayBuilder;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.model.DataItem;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;

import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class COSEKey {
	public COSEKey(ECKeyPair ecKeyPair) {
		byte[] xCopy;
		this.ecKeyPair = ecKeyPair;
		Integer kty;
		// The key type falls back to 2 when there is no pair or the pair has no kty.
		if (ecKeyPair == null || (kty = ecKeyPair.getKty()) == null) {
			kty = EC2_KTY;
		}
		this.kty = kty;
		ECKeyPair ecKeyPair1 = this.ecKeyPair;
		Integer curvId;
		if (ecKeyPair1 == null || (curvId = ecKeyPair1.getCurvId()) == null) {
			// defaults to the P-256 curve id
			curvId = 1;
		}
		this.curvId = curvId;
		ECKeyPair ecKeyPair2 = this.ecKeyPair;
		byte[] yCopy = null;
		if (ecKeyPair2 == null || (xCopy = ecKeyPair2.getX()) == null) {
			xCopy = null;
		} else {
			// Copying keeps later changes to the pair's array from reaching keyX.
			xCopy = Arrays.copyOf(xCopy, xCopy.length);
		}
		this.keyX = xCopy;
		ECKeyPair ecKeyPair3 = this.ecKeyPair;
		if (ecKeyPair3 != null) {
			byte[] y = ecKeyPair3.getY();
			if (y != null) {
				yCopy = Arrays.copyOf(y, y.length);
			} else {
				yCopy = null;
			}
		}
		this.keyY = yCopy;
	}

	public COSEKey(Integer curvId, Integer kty, byte[] keyX, byte[] keyY) {
		// Delegating with null applies the defaults, then all four fields are overwritten; these
		// arrays are stored without copying.
		this((ECKeyPair) null);
		this.kty = kty;
		this.keyX = keyX;
		this.keyY = keyY;
		this.curvId = curvId;
	}

	public final ECPublicKey asPubKey() {
		return EcKeyUtils.INSTANCE.publicKeyFromPoint(getBsi(), this.curvId, "EC");
	}

	public final byte[] getBsi() {
		// Joins x and y into the uncompressed point bytes that asPubKey decodes.
		return EcPointCodec.encodeUncompressedPoint(this.keyX, this.keyY);
	}

	public final Integer getCurvId() {
		return this.curvId;
	}

	public final Integer getKty() {
		return this.kty;
	}

	public final boolean isValid() {
		// Only checks that both coordinates are present, not their lengths.
		return (this.keyX == null || this.keyY == null) ? false : true;
	}

	public final void setCurvId(Integer curvId) {
		this.curvId = curvId;
	}



	public final void setKty(Integer kty) {
		this.kty = kty;
	}

	@Override
	public String toString() {
		byte[] x = this.keyX;
		byte[] y = this.keyY;
		StringBuilder sb = new StringBuilder("Coskey= {kty=");
		sb.append(this.kty);
		sb.append(", curveId=");
		sb.append(this.curvId);
		sb.append(", x=");
		sb.append(CBORExtentionsKt.encodeToHex(x));
		sb.append(", y=");
		sb.append(CBORExtentionsKt.encodeToHex(y));
		return sb.toString();
	}

    private static final int EC2_KTY = 2;
	public final ECKeyPair ecKeyPair;
	public Integer curvId;
	public Integer kty;
	public byte[] keyX;
	public byte[] keyY;

	public final DataItem toCbor(){
		MapBuilder<CborBuilder> builder;
        CborBuilder builder2;
        // With a backing pair, the fields are refreshed from it, replacing any values set through
        // setKty or setCurvId.
        if(ecKeyPair != null){
            this.kty = ecKeyPair.getKty();
            this.curvId = ecKeyPair.getCurvId();
            byte[] x = ecKeyPair.getX();
            this.keyX = (byte[]) x.clone();
            byte[] y = ecKeyPair.getY();
            this.keyY = (byte[]) y.clone();

        }
        builder2 = new CborBuilder();
        builder = builder2.addMap();
        Integer num = this.kty;
		// Map labels: 1 is the key type, -1 the curve, -2 x, -3 y.
		builder.put(1L, num.intValue());
        Integer num2 = this.curvId;
		builder.put(-1L, num2.intValue());
        byte[] keyX = this.keyX;
        // Normalize the coordinate length by adding or removing leading zero bytes
        if (keyX.length == 31 || keyX.length == 47 || keyX.length == 65) {
            keyX = ArraysKt.plus(new byte[]{0}, keyX);
        }
        else if ((keyX.length == 33 || keyX.length == 49) && keyX[0] == 0) {
            keyX = ArraysKt.copyOfRange(keyX, 1, keyX.length);
        }
        else if (keyX.length == 64 || keyX.length == 46) {
            keyX = ArraysKt.plus(new byte[]{0, 0}, keyX);
        }
		builder.put(-2L, keyX);
        byte[] keyY = this.keyY;
        // Same length rules as for x.
        if (keyY.length == 31 || keyY.length == 47 || keyY.length == 65) {
            keyY = ArraysKt.plus(new byte[]{0}, keyY);
        }
        else if ((keyY.length == 33 || keyY.length == 49) && keyY[0] == 0) {
            keyY = ArraysKt.copyOfRange(keyY, 1, keyY.length);
        }
        else if (keyY.length == 64 || keyY.length == 46) {
            keyY = ArraysKt.plus(new byte[]{0, 0}, keyY);
        }

        builder.put(-3L, keyY);
        List<DataItem> items = builder.end().build();

        if(items == null){
            return null;
        }

        return items.get(0);

	}


    /**
     * Produces a two-element array: the key map followed by the integer 1.
     */
    public final DataItem toEngagmentCbor(){
        ArrayBuilder<CborBuilder> builder = new CborBuilder().addArray();
        DataItem key = toCbor();
        builder.add(key);
        builder.add(1L);
        List<DataItem> items = builder.end().build();
        return items.get(0);
    }
}
