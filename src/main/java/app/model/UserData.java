/*
 * Holds one user record with a non-null uid and six further text fields, all compared and hashed
 * as strings; UserDao takes and returns lists of this type.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class UserData {
    /**
     * uid is the only non-final field. Later assignments skip the constructor's null check, and
     * changing uid on an instance already used as a hash key changes its hash.
     */
    public String uid;
    public final String name;
    public final String institution;
    public final String email;
    /**
     * verified and lastUpdate are text, so equality is an exact string match: "true" and "TRUE"
     * differ, as do two different renderings of the same moment.
     */
    public final String verified;
    public final String photoUrl;
    public final String lastUpdate;

    public UserData(String uid, String name, String institution, String email, String verified, String photoUrl, String lastupdate) {
        // A null uid throws here, while name, institution, email and the remaining fields are
        // stored unchecked and may be null.
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.uid = uid;
        this.name = name;
        this.institution = institution;
        this.email = email;
        this.verified = verified;
        this.photoUrl = photoUrl;
        this.lastUpdate = lastupdate;
    }

    @Override
    public String toString() {
        return "DataUser(uid=" + this.uid + ", namaAG=" + this.name + ", institusi=" + this.institution + ", email=" + this.email + ", verified=" + this.verified + ", urlFoto=" + this.photoUrl + ", lastUpdate=" + this.lastUpdate + ")";
    }

    @Override
    public int hashCode() {
        String text = this.uid;
        int hash = (text != null ? text.hashCode() : 0) * 31;
        text = this.name;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.institution;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.email;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.verified;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.photoUrl;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.lastUpdate;
        // The seven fields are folded in declaration order, with each hash added and the sum
        // multiplied by 31; the last is added without the multiplier, and a null field adds 0.
        return hash + (text != null ? text.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UserData) {
                UserData other = (UserData) o;
                if (Intrinsics.areEqual(this.uid, other.uid) && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.institution, other.institution) && Intrinsics.areEqual(this.email, other.email) && Intrinsics.areEqual(this.verified, other.verified) && Intrinsics.areEqual(this.photoUrl, other.photoUrl) && Intrinsics.areEqual(this.lastUpdate, other.lastUpdate)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
