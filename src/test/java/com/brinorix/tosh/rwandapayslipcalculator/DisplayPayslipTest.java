/*
 * Checks the payslip screen by driving the app as a user would. Each case launches the start
 * screen, types gross pay and other deductions, and presses the payslip button, so the figures
 * arrive through the same string extras MainActivity sends. The test then reads the shown figures
 * and the intent the PDF button starts.
 */
package com.brinorix.tosh.rwandapayslipcalculator;

import static com.brinorix.tosh.rwandapayslipcalculator.StartApp.click;
import static com.brinorix.tosh.rwandapayslipcalculator.StartApp.text;
import static com.brinorix.tosh.rwandapayslipcalculator.StartApp.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayPayslipTest {

    /**
     * Launches a fresh start screen on each call and returns the DisplayPayslip it opens. It is
     * package-private so EmailPayslipTest can reuse it to reach the PDF screen.
     */
    static Activity payslip(String gross, String otherDeductions) throws Exception {
        Activity start = StartApp.launch();
        type(start, R.id.txtGrossPay, gross);
        type(start, R.id.txtOtherDed, otherDeductions);
        return StartApp.press(start, R.id.btnPayslip);
    }

    @Test
    public void eachBracketGivesItsPayeAndNetPay() throws Exception {
        // Each expected net pay is gross less PAYE, 3% and 0.3% of gross, and the other
        // deductions: 20000 − 0 − 600 − 60 − 2000 = 17340, and 50000 − 4000 − 1500 − 150 − 2000 =
        // 42350.
        assertPayeAndNet(payslip("20000", "2000"), "0", "17340");
        assertPayeAndNet(payslip("50000", "2000"), "4000", "42350");
    }

    @Test
    public void payslipIsShownAndForwardedToThePdfScreen() throws Exception {
        Activity screen = payslip("150000", "2000");
        assertPayeAndNet(screen, "29000", "114050");
        assertEquals("150000", text(screen, R.id.numGrossEarnings));
        assertEquals("150000", text(screen, R.id.numTaxable));
        // At 150000 the employee shares are 3% (4500) and 0.3% (450), and the company shares are
        // 5% (7500) and 0.3% (450); net is 150000 − 29000 − 4500 − 450 − 2000 = 114050.
        assertEquals("4500", text(screen, R.id.numNSSF));
        assertEquals("450", text(screen, R.id.numMaternity));
        assertEquals("7500", text(screen, R.id.numCompanyNSSF));
        assertEquals("450", text(screen, R.id.numCoMaternity));
        assertEquals("2000", text(screen, R.id.numOtherDed));
        assertEquals(screen.getString(R.string.strOtherDed), text(screen, R.id.lblOtherDed));

        // click only takes the started intent, so the forwarded figures are checked as strings
        // without opening EmailPayslip.
        Intent forward = click(screen, R.id.btnGeneratePayslip);
        assertEquals(EmailPayslip.class.getName(), forward.getComponent().getClassName());
        assertEquals("150000", forward.getStringExtra(DisplayPayslip.EXTRA_GROSS2));
        assertEquals("150000", forward.getStringExtra(DisplayPayslip.EXTRA_TAXABLE2));
        assertEquals("29000", forward.getStringExtra(DisplayPayslip.EXTRA_PAYE2));
        assertEquals("4500", forward.getStringExtra(DisplayPayslip.EXTRA_NSSF2));
        assertEquals("450", forward.getStringExtra(DisplayPayslip.EXTRA_MATERNITY2));
        assertEquals("7500", forward.getStringExtra(DisplayPayslip.EXTRA_CONSSF2));
        assertEquals("2000", forward.getStringExtra(DisplayPayslip.EXTRA_TOTDED2));
        assertEquals("114050", forward.getStringExtra(DisplayPayslip.EXTRA_NETPAY2));
    }

    private static void assertPayeAndNet(Activity screen, String paye, String netPay) {
        assertEquals(paye, text(screen, R.id.numPAYE));
        assertEquals(netPay, text(screen, R.id.numNetPay));
    }
}
