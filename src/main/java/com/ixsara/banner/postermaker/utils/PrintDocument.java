/*
 * Prints a single bitmap as a one-page PDF through the Android print framework. onLayout saves the
 * print attributes the user picked and reports the page count given to the constructor. onWrite
 * then creates a PDF page from those attributes, scales the bitmap to fit, centers it and writes
 * the PDF to the descriptor the framework supplies. onLayout must run before onWrite, because the
 * attributes field is set only in onLayout.
 */
package com.ixsara.banner.postermaker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

public class PrintDocument extends PrintDocumentAdapter {
    private Context context;
    private String fileName;
    private int pages;
    private Bitmap bitmap;
    private PrintAttributes attributes;

    public PrintDocument(Context context, String fileName, int pages, Bitmap bitmap) {
        this.context = context;
        this.fileName = fileName;
        this.pages = pages;
        this.bitmap = bitmap;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // The attributes are saved before the cancel check, so a cancelled layout still updates
        // what the next onWrite uses.
        attributes = newAttributes;
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(fileName + ".pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(pages)
                .build();
        // Passing true tells the framework the layout changed, so it asks for a new write.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PrintedPdfDocument document = new PrintedPdfDocument(context, attributes);
        PdfDocument.Page page = document.startPage(0);
        Canvas canvas = page.getCanvas();
        // The smaller ratio is used so the whole bitmap fits. A 2000x1000 bitmap on a 600x800
        // canvas gives 0.3, so the image is drawn 600x300 with left 0 and top 250.
        float scale = Math.min(((float) canvas.getWidth()) / bitmap.getWidth(), ((float) canvas.getHeight()) / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = (canvas.getWidth() - width) / 2.0f;
        float top = (canvas.getHeight() - height) / 2.0f;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + width, top + height), null);
        document.finishPage(page);
        try {
            document.writeTo(new FileOutputStream(destination.getFileDescriptor()));
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            document.close();
        }
        // All pages are reported as written whatever pageRanges asked for, and only page 0 is
        // drawn.
        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
    }
}
