/*
 * Holds one dated nutrient summary tied to a uid and a patientId, with equality and hashing over
 * all eight fields. The five nutrient totals are primitive doubles, so they can never be null. Of
 * the three text fields, only uid is checked.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryData  {

    public final String uid;
    public final String patientId;
    public final String date;
    public final double energy;
    public final double protein;
    public final double fat;
    public final double carbs;
    public final double fiber;

    public HistoryData(String uid, String patientId, String date, double energy, double protein, double lemak, double kh, double serat) {


        // A null uid makes construction throw at once, while patientId and date are stored
        // unchecked and may be null.
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.uid = uid;
        this.patientId = patientId;
        this.date = date;
        this.energy = energy;
        this.protein = protein;
        this.fat = lemak;
        this.carbs = kh;
        this.fiber = serat;
    }

    @Override
    public String toString() {
        return "DataRiwayat(uid=" + this.uid + ", idPasien=" + this.patientId + ", Tanggal=" + this.date + ", Energi=" + this.energy + ", Protein=" + this.protein + ", Lemak=" + this.fat + ", KH=" + this.carbs + ", Serat=" + this.fiber + ")";
    }

    @Override
    public int hashCode() {
        String text = this.uid;
        int hash = (text != null ? text.hashCode() : 0) * 31;
        text = this.patientId;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.date;
        // The running hash continues under the name total before the double fields are mixed in.
        // It is still one polynomial with multiplier 31, and overflow wraps silently as int
        // arithmetic does.
        int total = (hash + (text != null ? text.hashCode() : 0)) * 31 + Double.hashCode(this.energy);
        total = total * 31 + Double.hashCode(this.protein);
        total = total * 31 + Double.hashCode(this.fat);
        total = total * 31 + Double.hashCode(this.carbs);
        return total * 31 + Double.hashCode(this.fiber);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof HistoryData) {
                HistoryData other = (HistoryData) o;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches Double.hashCode, so two records that differ only in the sign of a zero
                // are unequal.
                if (Intrinsics.areEqual(this.uid, other.uid) && Intrinsics.areEqual(this.patientId, other.patientId) && Intrinsics.areEqual(this.date, other.date) && Double.compare(this.energy, other.energy) == 0 && Double.compare(this.protein, other.protein) == 0 && Double.compare(this.fat, other.fat) == 0 && Double.compare(this.carbs, other.carbs) == 0 && Double.compare(this.fiber, other.fiber) == 0) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
