/*
 * Immutable value pairing a status flag with an age string, compared, hashed and printed by both
 * fields.
 */
package app.ui.dialog;


import kotlin.jvm.internal.Intrinsics;

public final class AgeIndicator {
    public final String age;
    public final boolean status;

    /**
     * A null age is rejected by checkNotNullParameter; note status comes first in the argument
     * order.
     */
    public AgeIndicator(boolean status, String age) {
        Intrinsics.checkNotNullParameter(age, "age");
        this.status = status;
        this.age = age;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AgeIndicator)) {
            return false;
        }
        AgeIndicator ageIndicator = (AgeIndicator) obj;
        if (this.status != ageIndicator.status) {
            return false;
        }
        return Intrinsics.areEqual(this.age, ageIndicator.age);
    }

    @Override // java.lang.Object
    public int hashCode() {
        boolean isOk = this.status;
        int i = 0;
        if (isOk) {
            i = 1;
        }
        // Adds 31 when status is true; for example, age "21" hashes to 1599, so status true gives
        // 1630 and false gives 1599.
        return this.age.hashCode() + (i * 31);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("AgeIndicator(status=");
        sb.append(this.status);
        sb.append(", age=");
        return sb.append(this.age).append(')').toString();
    }
}
