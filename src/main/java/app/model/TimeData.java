package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a time text with an energy value and compares and hashes instances by both fields.
 */
public final class TimeData {

    public final String time;
    public final double energy;

    public TimeData(String waktu, double energi) {
        this.time = waktu;
        this.energy = energi;
    }

    @Override
    public String toString() {
        return "DataWaktu(Waktu=" + this.time + ", Energi=" + this.energy + ")";
    }

    @Override
    public int hashCode() {
        String text = this.time;
        int hash = (text != null ? text.hashCode() : 0) * 31;
        // The hash is time's hash times 31 plus Double.hashCode(energy). For a null time and
        // energy 0.0 this gives 0, while -0.0 gives Integer.MIN_VALUE, and those two instances are
        // also unequal.
        return hash + Double.hashCode(this.energy);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TimeData) {
                TimeData other = (TimeData) o;
                if (Intrinsics.areEqual(this.time, other.time) && Double.compare(this.energy, other.energy) == 0) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }
}
