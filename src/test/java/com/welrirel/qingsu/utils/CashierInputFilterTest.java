/*
 * Checks what an amount field holding a CashierInputFilter keeps when input arrives one key at a
 * time or as a single paste, comparing the field's final text with the expected amount.
 */
package com.welrirel.qingsu.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recharge amount field: what typing key by key leaves in it. */
@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

    /**
     * Appends one character per call so the filter judges each key on its own against the text
     * already kept, as typing would.
     */
    private static String type(String keys) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new CashierInputFilter()});
        for (char key : keys.toCharArray()) {
            field.getText().append(String.valueOf(key));
        }
        return field.getText().toString();
    }

    @Test
    public void keepsAnAmountWithAtMostTwoDecimals() {
        assertEquals("12.34", type("12.345"));
    }

    @Test
    public void refusesALeadingDotASecondDotAndLetters() {
        // Trace: the leading dot is dropped, "1" kept, the first "." kept, the second "." dropped,
        // "5" kept and "a" dropped, leaving "1.5".
        assertEquals("1.5", type(".1..5a"));
    }

    @Test
    public void aPastedAmountWithTwoDotsIsRefused() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new CashierInputFilter()});
        // One append passes the whole string to the filter at once, and the empty result shows it
        // refuses the paste outright instead of trimming it.
        field.getText().append("1.2.3");
        assertEquals("", field.getText().toString());
    }

    @Test
    public void aLeadingZeroTakesOnlyADot() {
        // The "5" right after a lone "0" is dropped, so "05.5" leaves "0.5".
        assertEquals("0.5", type("05.5"));
    }
}
