/*
 * Holds a named entry with nullable boxed weight and portion values and unit and url text. It is
 * compared and hashed over all five fields, with nulls equal only to nulls. Only name is final,
 * and changing any of the other four after construction changes equals and hashCode results for an
 * instance already stored in a hash set.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class UrtData {
    public final String name;
    public Double weight;
    public String unit;
    public Double portion;
    public String url;

    /**
     * The fourth argument is stored in portion and the fifth in url. Arguments are positional and
     * unchecked, so any of them may be null.
     */
    public UrtData(String nama, Double berat, String satuan, Double urt, String url) {
        this.name = nama;
        this.weight = berat;
        this.unit = satuan;
        this.portion = urt;
        this.url = url;
    }

    @Override
    public String toString() {
        return "DataURT(nama=" + this.name + ", berat=" + this.weight + ", satuan=" + this.unit + ", urt=" + this.portion + ", url=" + this.url + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UrtData)) return false;
        UrtData other = (UrtData) o;
        return Intrinsics.areEqual(this.name, other.name)
                && Intrinsics.areEqual(this.weight, other.weight)
                && Intrinsics.areEqual(this.unit, other.unit)
                && Intrinsics.areEqual(this.portion, other.portion)
                && Intrinsics.areEqual(this.url, other.url);

    }

    @Override
    public int hashCode() {
        int hash = (this.name != null ? this.name.hashCode() : 0) * 31;
        hash = (hash + (this.weight != null ? this.weight.hashCode() : 0)) * 31;
        hash = (hash + (this.unit != null ? this.unit.hashCode() : 0)) * 31;
        hash = (hash + (this.portion != null ? this.portion.hashCode() : 0)) * 31;
        return hash + (this.url != null ? this.url.hashCode() : 0);
    }

}
