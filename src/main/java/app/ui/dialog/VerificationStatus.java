/*
 * Immutable pair describing a verification outcome: a nullable isHamcReceived that allows true,
 * false or unknown, and an isOfficial flag. Equality, hashing and toString cover both fields,
 * treating a null isHamcReceived as a value of its own.
 */
package app.ui.dialog;


import kotlin.jvm.internal.Intrinsics;

public final class VerificationStatus {
    public final Boolean isHamcReceived;
    public final boolean isOfficial;

    /**
     * Defaults to isHamcReceived TRUE and isOfficial false.
     */
    public VerificationStatus() {
        Boolean value = Boolean.TRUE;
        this.isHamcReceived = value;
        this.isOfficial = false;
    }

    public VerificationStatus(Boolean isHamcReceived, boolean isOfficial) {
        this.isHamcReceived = isHamcReceived;
        this.isOfficial = isOfficial;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerificationStatus)) {
            return false;
        }
        VerificationStatus verificationStatus = (VerificationStatus) obj;
        if (!Intrinsics.areEqual(this.isHamcReceived, verificationStatus.isHamcReceived)) {
            return false;
        }
        return this.isOfficial == verificationStatus.isOfficial;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Null maps to 0, otherwise Boolean.hashCode (1231 for true, 1237 for false), then times
        // 31 plus 1 if official; the default instance gives 1231*31 + 0 = 38161.
        Boolean received = this.isHamcReceived;
        int i = 0;
        if (received != null) {
            i = received.hashCode();
        }
        int i2 = i * 31;
        boolean official = this.isOfficial;
        if (official) {
            official = true;
        }
        return i2 + (official ? 1 : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("VerificationStatus(isHamcReceived=");
        sb.append(this.isHamcReceived);
        sb.append(", isOfficial=");
        sb.append(this.isOfficial);
        sb.append(')');
        return sb.toString();
    }
}
