/*
 * Turns a number into text with the fewest decimals, up to two, that still hold it exactly,
 * rounding half-even; null gives an empty string.
 */
package app.nutrition;

import java.math.BigDecimal;

public final class DecimalRounder {

    public final String format(Double amount) {
        if (amount != null) {
            BigDecimal bd = new BigDecimal(amount).setScale(0, BigDecimal.ROUND_HALF_EVEN);
            double amount1 = bd.doubleValue();
            BigDecimal bd1 = new BigDecimal(amount).setScale(1, BigDecimal.ROUND_HALF_EVEN);
            double amount2 = bd1.doubleValue();
            BigDecimal bd2 = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_EVEN);
            String value = "";
            // For example, 10.0 gives "10"; 2.5 fails the whole-number test and gives "2.5"; 1.234
            // gives "1.23".
            if(amount - amount1 == 0)
                value = bd.toString();
            else if(amount - amount2 == 0)
                value = bd1.toString();
            else
                value = bd2.toString();
            return value;
        } else{
        return "";
    }
    }

}
