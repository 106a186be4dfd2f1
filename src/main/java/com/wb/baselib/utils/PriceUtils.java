package com.wb.baselib.utils;

/**
 * A price in fen as yuan in plain decimal: 1250 gives "12.5", 0 gives "0.0".
 */
public class PriceUtils {
    private static final PriceUtils INSTANCE = new PriceUtils();

    public static PriceUtils getInstance() {
        return INSTANCE;
    }

    public String getStringPrice(int fen) {
        return String.valueOf(fen / 100.0);
    }

    public String getStringPrice(String fen) {
        return getStringPrice(fen == null || fen.isEmpty() ? 0 : (int) Double.parseDouble(fen));
    }
}
