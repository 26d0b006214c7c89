/*
 * Drives the path from a 150000 payslip to a shared PDF. The payslip screen's button opens
 * EmailPayslip, which must ask for both external-storage permissions, take the employee details
 * and a month, write the PDF to external storage and offer it through a send chooser. The written
 * file is then checked on disk with PDFBox.
 */
package com.brinorix.tosh.rwandapayslipcalculator;

import static com.brinorix.tosh.rwandapayslipcalculator.StartApp.click;
import static com.brinorix.tosh.rwandapayslipcalculator.StartApp.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EmailPayslipTest {

    @Test
    public void pdfPayslipIsWrittenAndOfferedForSharing() throws Exception {
        Activity screen = StartApp.press(DisplayPayslipTest.payslip("150000", "2000"), R.id.btnGeneratePayslip);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        type(screen, R.id.txtName, "Jane Doe");
        type(screen, R.id.txtEmpNo, "E-042");
        type(screen, R.id.txtCoName, "Acme Ltd");
        ((Spinner) screen.findViewById(R.id.monthSelector)).setSelection(2);
        // Runs pending main-looper tasks, such as the spinner's selection callback, before the PDF
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = click(screen, R.id.btnCreatePDF);

        // Selection 2 is expected to read as March; the file name joins the typed name, the month,
        // the current year and " Payslip.pdf".
        String name = "Jane Doe March " + Calendar.getInstance().get(Calendar.YEAR) + " Payslip.pdf";
        File pdf = new File(Environment.getExternalStorageDirectory(), name);
        // Each entry under /proc/self/fd links to a file this process holds open. None may resolve
        // to the payslip, so its stream must be closed by the time the chooser is returned.
        for (File fd : new File("/proc/self/fd").listFiles())
            assertNotEquals("the payslip's file is left open", pdf.getCanonicalPath(), fd.getCanonicalPath());
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, "US-ASCII"));
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(1, document.getNumberOfPages());
            // The page must be 300 by 600 points and render at least one non-white pixel, so a
            // blank page fails.
            assertEquals(300, document.getPage(0).getMediaBox().getWidth(), 0);
            assertEquals(600, document.getPage(0).getMediaBox().getHeight(), 0);
            assertTrue(inked(new PDFRenderer(document).renderImage(0)));
        }

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        // The stream must be a content URI under the app's provider authority, with the file name
        // percent-encoded so spaces become %20.
        assertEquals(Uri.parse("content://com.brinorix.tosh.rwandapayslipcalculator.provider/external/" + Uri.encode(name)),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Scans column by column and stops at the first pixel whose RGB bits, with alpha masked off,
     * are not pure white. An all-white or zero-size image gives false.
     */
    private static boolean inked(BufferedImage page) {
        for (int x = 0; x < page.getWidth(); x++)
            for (int y = 0; y < page.getHeight(); y++)
                if ((page.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF)
                    return true;
        return false;
    }
}
