/*
 * Holds one entry keyed by uid, patientId and date, with a numeric timeId and a time text, four
 * text fields about the food and five nutrient values as primitive doubles. Equality and hashing
 * cover all fourteen fields in declaration order, using areEqual for references and Double.compare
 * for the doubles. weight is text while the nutrients are numbers, so weight is matched as an
 * exact string.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class RecallData {
    public final String uid;
    public final String patientId;
    public final String date;
    /**
     * timeId is a boxed Integer and may be null; through areEqual, two null timeIds match and a
     * null never matches a number.
     */
    public final Integer timeId;
    public final String time;
    public final String foodName;
    public final String processing;
    public final String measure;
    /**
     * Because weight is a String, "100" and "100.0" make two records unequal even when every other
     * field matches.
     */
    public final String weight;
    public final double energy;
    public final double protein;
    public final double fat;
    public final double carbs;
    public final double fiber;

    public RecallData(String uid, String patientId, String date, Integer timeId, String time,
                      String foodName, String processing, String measure, String weight,
                      double energy, double protein, double lemak, double kh, double serat) {
        // Only uid is checked here: a null uid throws at construction, while every other reference
        // field, including timeId, may be null.
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.uid = uid;
        this.patientId = patientId;
        this.date = date;
        this.timeId = timeId;
        this.time = time;
        this.foodName = foodName;
        this.processing = processing;
        this.measure = measure;
        this.weight = weight;
        this.energy = energy;
        this.protein = protein;
        this.fat = lemak;
        this.carbs = kh;
        this.fiber = serat;
    }

    @Override
    public String toString() {
        return "DataRecall(uid=" + this.uid + ", idPasien=" + this.patientId + ", Tanggal=" + this.date + ", idWaktu=" + this.timeId + ", Waktu=" + this.time + ", NamaBM=" + this.foodName + ", Pengolahan=" + this.processing + ", URT=" + this.measure + ", Berat=" + this.weight + ", Energi=" + this.energy + ", Protein=" + this.protein + ", Lemak=" + this.fat + ", KH=" + this.carbs + ", Serat=" + this.fiber + ")";
    }

    @Override
    public int hashCode() {
        String text = this.uid;
        int hash = (text != null ? text.hashCode() : 0) * 31;
        text = this.patientId;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.date;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        Integer number = this.timeId;
        hash = (hash + (number != null ? number.hashCode() : 0)) * 31;
        text = this.time;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.foodName;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.processing;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.measure;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.weight;
        // The doubles enter through Double.hashCode, which folds the value's 64 bits into an int,
        // so 0.0 gives 0 and -0.0 gives Integer.MIN_VALUE. This keeps the hash consistent with
        // Double.compare in equals.
        int total = (hash + (text != null ? text.hashCode() : 0)) * 31 + Double.hashCode(this.energy);
        total = total * 31 + Double.hashCode(this.protein);
        total = total * 31 + Double.hashCode(this.fat);
        total = total * 31 + Double.hashCode(this.carbs);
        return total * 31 + Double.hashCode(this.fiber);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RecallData) {
                RecallData other = (RecallData) o;
                // All fourteen comparisons must hold, and evaluation stops at the first field that
                // differs.
                if (Intrinsics.areEqual(this.uid, other.uid) && Intrinsics.areEqual(this.patientId, other.patientId) && Intrinsics.areEqual(this.date, other.date) && Intrinsics.areEqual(this.timeId, other.timeId) && Intrinsics.areEqual(this.time, other.time) && Intrinsics.areEqual(this.foodName, other.foodName) && Intrinsics.areEqual(this.processing, other.processing) && Intrinsics.areEqual(this.measure, other.measure) && Intrinsics.areEqual(this.weight, other.weight) && Double.compare(this.energy, other.energy) == 0 && Double.compare(this.protein, other.protein) == 0 && Double.compare(this.fat, other.fat) == 0 && Double.compare(this.carbs, other.carbs) == 0 && Double.compare(this.fiber, other.fiber) == 0) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
