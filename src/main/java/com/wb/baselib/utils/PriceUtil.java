package com.wb.baselib.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Prices in fen shown in yuan.
 */
public class PriceUtil {

    /** The yuan without trailing zeros: 1200 gives "12", 1250 gives "12.5". */
    public static String getYuanPrice(int fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    /** The yuan with two decimals: 1250 gives "12.50". */
    public static String getCommonPrice(int fen) {
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }
}
