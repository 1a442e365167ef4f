package common.support.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic.
 */
public class DigitalUtils {

    /**
     * a * b computed on the decimal values, without binary floating-point error.
     */
    public static double getMultiplicationDigital(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }
}
