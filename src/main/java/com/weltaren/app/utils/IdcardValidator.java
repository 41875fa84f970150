package com.weltaren.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Checks China's resident ID card numbers: 15 digits (born in 19yy), or 17 digits and a check
 * digit (0-9 or X). The first two digits name a province, the birth date must be a real day not in
 * the future, and the 18th digit is the ISO 7064 MOD 11-2 check of the first 17.
 */
public class IdcardValidator {
    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        return idcard.length() == 15 ? validate15IDCard(idcard) : validate18Idcard(idcard);
    }

    public static boolean validate18Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[\\dXx]") || !validBase(idcard, idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_DIGITS.charAt(sum % 11);
    }

    public static boolean validate15IDCard(String idcard) {
        return idcard != null && idcard.matches("\\d{15}") && validBase(idcard, "19" + idcard.substring(6, 12));
    }

    private static boolean validBase(String idcard, String birth) {
        if (!PROVINCES.contains(idcard.substring(0, 2))) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date born = format.parse(birth);
            return !born.after(new Date()) && birth.compareTo("1900") > 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
