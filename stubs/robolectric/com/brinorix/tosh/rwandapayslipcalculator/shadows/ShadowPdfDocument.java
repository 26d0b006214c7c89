// Stand-in for a part of the host: Robolectric has no natives for android.graphics.pdf.PdfDocument.
// Each page is a Bitmap drawn through a real raster canvas (NATIVE graphics mode), and writeTo hands
// the page pictures to Apache PDFBox, one PDF page of the same size in points each.
package com.brinorix.tosh.rwandapayslipcalculator.shadows;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    // Pixels a point, so that small text stays readable in the written PDF.
    private static final int SCALE = 3;
    private static final Map<Long, List<Bitmap>> documents = new HashMap<>();
    private static long lastDocument;

    @Implementation
    protected long nativeCreateDocument() {
        documents.put(++lastDocument, new ArrayList<>());
        return lastDocument;
    }

    // The returned canvas is owned by the page's PdfCanvas, which frees it when the page finishes.
    @Implementation
    protected static long nativeStartPage(long document, int width, int height,
            int contentLeft, int contentTop, int contentRight, int contentBottom) {
        Bitmap page = Bitmap.createBitmap(width * SCALE, height * SCALE, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        documents.get(document).add(page);
        long canvas = ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster",
                from(long.class, page.getNativeInstance()));
        ReflectionHelpers.callStaticMethod(Canvas.class, "nScale",
                from(long.class, canvas), from(float.class, (float) SCALE), from(float.class, (float) SCALE));
        return canvas;
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        try (PDDocument pdf = new PDDocument()) {
            for (Bitmap page : documents.get(document)) {
                int width = page.getWidth(), height = page.getHeight();
                int[] pixels = new int[width * height];
                page.getPixels(pixels, 0, width, 0, 0, width, height);
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, width, height, pixels, 0, width);
                PDRectangle size = new PDRectangle(width / SCALE, height / SCALE);
                PDPage pdfPage = new PDPage(size);
                pdf.addPage(pdfPage);
                try (PDPageContentStream content = new PDPageContentStream(pdf, pdfPage)) {
                    content.drawImage(LosslessFactory.createFromImage(pdf, image), 0, 0, size.getWidth(), size.getHeight());
                }
            }
            pdf.save(out);
        }
    }

    @Implementation
    protected void nativeClose(long document) {
        documents.remove(document);
    }
}
