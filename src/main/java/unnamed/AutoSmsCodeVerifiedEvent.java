/*
 * Immutable event that holds a phone number and an optional SMS code, with value equality over
 * both fields and a readable string form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AutoSmsCodeVerifiedEvent {
    public final String code;

    public final String phoneNumber;

    public AutoSmsCodeVerifiedEvent(String phoneNumber, String code) {
        // A null phone number throws NullPointerException here, but the code may stay null.
        phoneNumber.getClass();
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof AutoSmsCodeVerifiedEvent)) {
                return false;
            }
            AutoSmsCodeVerifiedEvent other = (AutoSmsCodeVerifiedEvent) obj;
            if (!Intrinsics.areEqual(this.phoneNumber, other.phoneNumber) || !Intrinsics.areEqual(this.code, other.code)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The phone hash is multiplied by 961 and the code hash is added, with a null code
        // counting as 0. For example, a phone hash of 2 with a null code gives 1922.
        int hash = this.phoneNumber.hashCode() * 31 * 31;
        String code = this.code;
        return hash + (code == null ? 0 : code.hashCode());
    }

    @Override
    public final String toString() {
        return DialogBuilderKt.concat("AutoSmsCodeVerifiedEvent(phoneNumber=", this.phoneNumber, ", type=0, code=", this.code, ")");
    }
}
