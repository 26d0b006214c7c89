/*
 * Checks the start screen. Launched from the manifest's launcher entry, it must be MainActivity,
 * pass the typed amounts to DisplayPayslip as the string extras GROSS and TOTDED, and open
 * NetToGross from its other button.
 */
package com.brinorix.tosh.rwandapayslipcalculator;

import static com.brinorix.tosh.rwandapayslipcalculator.StartApp.click;
import static com.brinorix.tosh.rwandapayslipcalculator.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensPayslipWithTypedAmountsAndNetToGross() throws Exception {
        Activity start = StartApp.launch();
        assertTrue(start instanceof MainActivity);

        type(start, R.id.txtGrossPay, "150000");
        type(start, R.id.txtOtherDed, "2000");
        // click takes the next started intent from Robolectric's queue, so each press is read on
        // its own while the same screen is reused.
        Intent payslip = click(start, R.id.btnPayslip);
        assertEquals(DisplayPayslip.class.getName(), payslip.getComponent().getClassName());
        assertEquals("150000", payslip.getStringExtra("GROSS"));
        assertEquals("2000", payslip.getStringExtra("TOTDED"));

        // An empty other-deductions field must be sent as "0", not as an empty string.
        type(start, R.id.txtOtherDed, "");
        assertEquals("0", click(start, R.id.btnPayslip).getStringExtra("TOTDED"));

        assertEquals(NetToGross.class.getName(), click(start, R.id.btnNetToGross).getComponent().getClassName());
    }
}
