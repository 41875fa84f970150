/*
 * Pins which 18- and 15-digit ID numbers IdcardValidator accepts, and names the single rule that
 * each refused number breaks.
 */
package com.weltaren.app.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ID-card rules that adding a family member rests on.
 */
public class IdcardValidatorTest {

    @Test
    public void eighteenDigitsNeedAProvinceARealBirthDayAndTheCheckDigit() {
        // The final check character X is accepted in either case.
        assertTrue(IdcardValidator.isValidatedAllIdcard("11010519491231002X"));
        assertTrue(IdcardValidator.validate18Idcard("11010519491231002x"));
        assertTrue(IdcardValidator.validate18Idcard("440308199901010012"));
        // This number differs from the valid one above only in its last character.
        assertFalse("check digit", IdcardValidator.validate18Idcard("110105194912310021"));
        assertFalse("no 31 February", IdcardValidator.validate18Idcard("110105194902310026"));
        assertFalse("province 99", IdcardValidator.validate18Idcard("990105194912310023"));
        assertFalse("born in the future", IdcardValidator.validate18Idcard("110105299912310020"));
        assertFalse("letters", IdcardValidator.validate18Idcard("1101051949A231002X"));
    }

    @Test
    public void fifteenDigitsAreOfTheNineteenHundreds() {
        // A 15-digit number carries a two-digit year. Month 13 is refused.
        assertTrue(IdcardValidator.isValidatedAllIdcard("110105491231002"));
        assertFalse(IdcardValidator.validate15IDCard("110105491331002"));
        // A 13-character number and null both give false rather than an exception.
        assertFalse(IdcardValidator.isValidatedAllIdcard("1101054912310"));
        assertFalse(IdcardValidator.isValidatedAllIdcard(null));
    }
}
