/*
 * Checks that NetToGross turns a typed net pay into gross pay, PAYE and the bracket label. Results
 * are read right after each setText, so the screen must recompute as the text changes, with no
 * button press.
 */
package com.brinorix.tosh.rwandapayslipcalculator;

import static com.brinorix.tosh.rwandapayslipcalculator.StartApp.text;
import static com.brinorix.tosh.rwandapayslipcalculator.StartApp.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetToGrossTest {

    @Test
    public void eachBracketGrossesNetPayUpAndAnEmptyFieldCountsAsZero() throws Exception {
        Activity screen = StartApp.press(StartApp.launch(), R.id.btnNetToGross);

        assertFigures(screen, "20000", 20682.52, 0.00, R.string.strNetToGross0);
        assertFigures(screen, "92700", 114992.50, 18497.75, R.string.strNetToGross30);
        // This case runs last because the pension and maternity fields below still hold its
        // figures. Gross 100000 gives 3000 (3%), 5000 (5%) and 300 (0.3%) each, and 100000 − 14000
        // − 3000 − 300 = 82700.
        assertFigures(screen, "82700", 100000.00, 14000.00, R.string.strNetToGross20);
        assertEquals("3000.00", text(screen, R.id.txtEmpPension));
        assertEquals("5000.00", text(screen, R.id.txtCompanyPension));
        assertEquals("300.00", text(screen, R.id.txtEmpMaternity));
        assertEquals("300.00", text(screen, R.id.txtCoMaternity));

        // Clearing the field must reset both figures to 0.00 and the label to the zero-PAYE text.
        type(screen, R.id.numNet, "");
        assertEquals("0.00", text(screen, R.id.txtGross));
        assertEquals("0.00", text(screen, R.id.txtPAYE2));
        assertEquals(screen.getString(R.string.strNetToGross0), text(screen, R.id.lblPAYE));
    }

    private static void assertFigures(Activity screen, String net, double gross, double paye, int label) {
        type(screen, R.id.numNet, net);
        assertEquals(gross, Double.parseDouble(text(screen, R.id.txtGross)), 0.01);
        assertEquals(paye, Double.parseDouble(text(screen, R.id.txtPAYE2)), 0.01);
        assertEquals(screen.getString(label), text(screen, R.id.lblPAYE));
    }
}
