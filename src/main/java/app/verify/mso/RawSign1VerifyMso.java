/*
 * Uses the Sign1 bytes as they are, as the message to check, with the base flag set to true;
 * objProtected is only null-checked.
 */
package app.verify.mso;

import dramevik.verify.sdk.security.verification.VerifyMSO;

import java.security.PublicKey;

import kotlin.jvm.internal.Intrinsics;

public final class RawSign1VerifyMso extends VerifyMSO {

    public RawSign1VerifyMso(byte[] sign1, byte[] mso, PublicKey publicKey, byte[] readers) {
        super(sign1, mso, publicKey, readers, true);
    }

    @Override
    public byte[] buildSign1Msg(byte[] msoBytes, byte[] objProtected) {
        Intrinsics.checkNotNullParameter(objProtected, "objProtected");
        return msoBytes;
    }
}
