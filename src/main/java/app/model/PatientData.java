/*
 * Holds one patient's identity and nutrient targets, with every nutrient figure kept as text in
 * gram and percent pairs, and with equality and hashing over all ten fields. Construction rejects
 * a null patientNo or patientName, while the other eight strings may be null and a null equals
 * only another null. Because values are compared as strings, "10" and "10.0" count as different
 * even though they read as the same number.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class PatientData {
    /**
     * patientNo is the only field that is not final, so it can be reassigned after construction.
     * The constructor's null check does not cover later assignments, and reassigning it on an
     * instance held as a hash key changes its hash.
     */
    public String patientNo;
    public final String patientName;
    public final String energy;
    public final String proteinGram;
    public final String proteinPercent;
    public final String fatGram;
    public final String fatPercent;
    public final String carbsGram;
    public final String carbsPercent;
    public final String fiber;

    public PatientData(String patientNo, String patientName, String energy, String proteinGram, String proteinPercent, String fatGram,
                       String fatPercent, String carbsGram, String carbsPercent, String fiber) {
        // The second argument of each check is the name shown in the exception message; it is not
        // the Java parameter name.
        Intrinsics.checkNotNullParameter(patientNo, "noPasien");
        Intrinsics.checkNotNullParameter(patientName, "namaPasien");
        this.patientNo = patientNo;
        this.patientName = patientName;
        this.energy = energy;
        this.proteinGram = proteinGram;
        this.proteinPercent = proteinPercent;
        this.fatGram = fatGram;
        this.fatPercent = fatPercent;
        this.carbsGram = carbsGram;
        this.carbsPercent = carbsPercent;
        this.fiber = fiber;
    }

    @Override
    public String toString() {
        return "DataPasien(noPasien=" + this.patientNo + ", namaPasien=" + this.patientName + ", energiPasien=" + this.energy + ", proteinGram=" + this.proteinGram + ", proteinPersen=" + this.proteinPercent + ", lemakGram=" + this.fatGram + ", lemakPersen=" + this.fatPercent + ", khGram=" + this.carbsGram + ", khPersen=" + this.carbsPercent + ", seratPasien=" + this.fiber + ")";
    }

    @Override
    public int hashCode() {
        String text = this.patientNo;
        int hash = (text != null ? text.hashCode() : 0) * 31;
        text = this.patientName;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.energy;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.proteinGram;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.proteinPercent;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.fatGram;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.fatPercent;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.carbsGram;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.carbsPercent;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.fiber;
        // Each field's hash is added and the sum multiplied by 31 before the next field, in
        // declaration order. The last field is added without the multiplier, and a null
        // contributes 0.
        return hash + (text != null ? text.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PatientData) {
                PatientData other = (PatientData) o;
                // All ten string comparisons must hold, and the chain stops at the first mismatch.
                if (Intrinsics.areEqual(this.patientNo, other.patientNo) && Intrinsics.areEqual(this.patientName, other.patientName) && Intrinsics.areEqual(this.energy, other.energy) && Intrinsics.areEqual(this.proteinGram, other.proteinGram) && Intrinsics.areEqual(this.proteinPercent, other.proteinPercent) && Intrinsics.areEqual(this.fatGram, other.fatGram) && Intrinsics.areEqual(this.fatPercent, other.fatPercent) && Intrinsics.areEqual(this.carbsGram, other.carbsGram) && Intrinsics.areEqual(this.carbsPercent, other.carbsPercent) && Intrinsics.areEqual(this.fiber, other.fiber)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

}
