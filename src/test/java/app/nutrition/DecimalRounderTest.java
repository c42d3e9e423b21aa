package app.nutrition;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DecimalRounderTest {
    // The fewest decimals (0, 1, else 2, rounded half-even) that show the value; null gives "".
    @Test
    public void format() {
        DecimalRounder r = new DecimalRounder();
        assertEquals("3", r.format(3.0));
        assertEquals("2.5", r.format(2.5));
        assertEquals("1.23", r.format(1.234));
        // Half-even rounding: 0.125 gives 0.12, not 0.13.
        assertEquals("0.12", r.format(0.125));
        assertEquals("", r.format(null));
    }
}
