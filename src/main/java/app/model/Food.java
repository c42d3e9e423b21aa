/*
 * Holds one food item's nutrient values as nullable boxed numbers plus text fields, with equality
 * and hashing over all nine fields. equals and hashCode visit the same fields, so equal instances
 * always hash the same; a null field equals only a null and adds 0 to the hash. Only name is
 * final, so changing any other field on an instance already stored as a hash key changes its hash.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Food {
    public final String name;
    public String id;
    public Double energy;
    public Double protein;
    public String source;
    public Double fat;
    public Double carbs;
    public Double weight;
    public Double fiber;


    /**
     * Arguments are positional: the fifth goes to fat, the sixth to carbs, the seventh to fiber
     * and the eighth to weight, so fiber comes before weight here although the fields are declared
     * the other way round.
     */
    public Food(String name, String id, Double energi, Double protein, Double lemak, Double kh, Double serat, Double berat, String sumber) {
        this.name = name;
        this.id = id;
        this.energy = energi;
        this.protein = protein;
        this.fat = lemak;
        this.carbs = kh;
        this.fiber = serat;
        this.weight = berat;
        this.source = sumber;

    }

    @Override
    public String toString() {
        // The labels in this text are not the Java field names, so searching logged output by
        // field name will not find them.
        return "DataMakanan(nama=" + this.name + ", id=" + this.id + ", energi=" + this.energy + ", protein=" + this.protein + ", lemak=" + this.fat + ", kh=" + this.carbs + ", serat=" + this.fiber + ", berat=" + this.weight + ", sumber=" + this.source + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Food)) return false;
        Food other = (Food) o;
        return Intrinsics.areEqual(this.name, other.name)
                && Intrinsics.areEqual(this.id, other.id)
                && Intrinsics.areEqual(this.energy, other.energy)
                && Intrinsics.areEqual(this.protein, other.protein)
                && Intrinsics.areEqual(this.fat, other.fat)
                && Intrinsics.areEqual(this.carbs, other.carbs)
                && Intrinsics.areEqual(this.fiber, other.fiber)
                && Intrinsics.areEqual(this.weight, other.weight)
                && Intrinsics.areEqual(this.source, other.source);
    }

    @Override
    public int hashCode() {
        int hash = (this.name != null ? this.name.hashCode() : 0) * 31;
        hash = (hash + (this.id != null ? this.id.hashCode() : 0)) * 31;
        hash = (hash + (this.energy != null ? this.energy.hashCode() : 0)) * 31;
        hash = (hash + (this.protein != null ? this.protein.hashCode() : 0)) * 31;
        hash = (hash + (this.fat != null ? this.fat.hashCode() : 0)) * 31;
        hash = (hash + (this.carbs != null ? this.carbs.hashCode() : 0)) * 31;
        hash = (hash + (this.fiber != null ? this.fiber.hashCode() : 0)) * 31;
        hash = (hash + (this.weight != null ? this.weight.hashCode() : 0)) * 31;
        return hash + (this.source != null ? this.source.hashCode() : 0);
    }

}
