/*
 * Renders a View into one tall bitmap and prints it as a PDF, cutting the bitmap into horizontal
 * strips of MAX_PAGE_HEIGHT pixels, one strip per page. The print framework calls onStart, then
 * onLayout, then onWrite, and each step depends on the state left by the one before. onStart
 * captures the view and pads it with a margin into bitmap. onLayout fails unless that bitmap
 * exists, opens a PrintedPdfDocument sized to the chosen media and derives pageCount from it.
 * onWrite draws the requested strips, scaled and centred, into that document, writes it to the
 * output descriptor, then closes the document and clears pdfDocument.
 */
package app.print;


import utils.AppUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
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
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class PdfPrintAdapter extends PrintDocumentAdapter {
    public Bitmap bitmap;
    /**
     * RGB_565 is set in the constructor, so captured bitmaps carry no alpha and use two bytes per
     * pixel.
     */
    public Bitmap.Config bitmapConfig;
    public int pageCount;
    /**
     * pageHeight and pageWidth are in PDF points, which are 1/72 inch, and are recomputed on every
     * layout.
     */
    public int pageHeight;
    public int pageWidth;
    public PrintedPdfDocument pdfDocument;
    public Context context = null;
    public View view = null;
    /**
     * Margin in pixels added on each side of the captured content before it is paginated.
     */
    public int margin = 50;
    public int backgroundColor;
    public String jobName = "print_output";
    /**
     * Height in pixels of each page strip: 1500 dp converted for the screen density, so 3000 px at
     * density 2.
     */
    public final int MAX_PAGE_HEIGHT;

    public PdfPrintAdapter(Context context, View view) {
        this.context = context;
        this.view = view;
        this.backgroundColor = AppUtils.getThemeColor(context, android.R.attr.windowBackground);
        this.MAX_PAGE_HEIGHT = (int) AppUtils.dpToPx(context, 1500.0f);
        this.bitmapConfig = Bitmap.Config.RGB_565;
        this.pageCount = 1;
    }

    /**
     * Returns null for a null view or one with zero width or height, and onLayout then fails. The
     * background colour is painted first so that areas the view leaves undrawn show that colour
     * instead of the bitmap's blank initial pixels.
     */
    public final Bitmap createBitmapForView(View view) {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), this.bitmapConfig);
            Canvas canvas = new Canvas(viewBitmap);
            canvas.drawColor(this.backgroundColor);
            view.draw(canvas);
            return viewBitmap;
        }
        return null;
    }

    @Override // android.print.PrintDocumentAdapter
    public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback layoutResultCallback, Bundle extras) {
        // bitmap is null when onStart could not capture the view, for example with an empty list
        // or too little heap.
        if (this.bitmap == null) {
            layoutResultCallback.onLayoutFailed("Unable to print");
            return;
        }
        // Layout can run again when the print attributes change, so any document from an earlier
        // pass is closed before a new one is opened.
        if (this.pdfDocument != null) this.pdfDocument.close();
        this.pdfDocument = new PrintedPdfDocument(this.context, newAttributes);
        // page size in points, from the media size in mils
        this.pageHeight = newAttributes.getMediaSize().getHeightMils() * 72 / 1000;
        this.pageWidth = newAttributes.getMediaSize().getWidthMils() * 72 / 1000;
        if (!cancellationSignal.isCanceled() && this.view != null) {
            // The height here includes both margins. For example, 4000 px with MAX_PAGE_HEIGHT
            // 3000 gives ceil(1.33) = 2 pages.
            this.pageCount = (int) Math.ceil((double) this.bitmap.getHeight() / this.MAX_PAGE_HEIGHT);
            // The true argument reports that the layout changed, so the framework asks for the
            // pages to be written again.
            layoutResultCallback.onLayoutFinished(new PrintDocumentInfo.Builder(this.jobName + ".pdf").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(this.pageCount).build(), true);
            return;
        }
        layoutResultCallback.onLayoutCancelled();
    }

    @Override // android.print.PrintDocumentAdapter
    public final void onStart() {
        super.onStart();
        Bitmap bitmap = null;
        // Only the first child of the ScrollView is captured, because that child holds the full
        // scrollable content and not just the visible part.
        if (this.view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) this.view;
            if (scrollView.getChildCount() > 0) {
                bitmap = createBitmapForView(scrollView.getChildAt(0));
            }
        } else {
            // Every adapter item is rendered, not only the rows on screen. Each one is inflated
            // with a null convertView, measured at exactly the list's width and at its natural
            // height, then captured through its drawing cache.
            if (this.view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) this.view;
                ListAdapter listAdapter = absListView.getAdapter();
                int count = listAdapter.getCount();
                // With no items, bitmap stays null, so layout fails.
                if (count != 0) {
                    ArrayList<Bitmap> itemBitmaps = new ArrayList<>();
                    int totalHeight = 0;
                    for (int position = 0; position < count; position++) {
                        View itemView = listAdapter.getView(position, null, absListView);
                        itemView.measure(View.MeasureSpec.makeMeasureSpec(absListView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
                        itemView.setDrawingCacheEnabled(true);
                        itemView.buildDrawingCache();
                        itemBitmaps.add(itemView.getDrawingCache());
                        totalHeight += itemView.getMeasuredHeight();
                    }
                    int measuredWidth = absListView.getMeasuredWidth();
                    boolean enoughMemory = true;
                    int pixelCount = measuredWidth * totalHeight;
                    Bitmap.Config config = this.bitmapConfig;
                    // Any config other than ARGB_8888, RGB_565 or ARGB_4444 is counted as one byte
                    // per pixel.
                    int bytesPerPixel = 1;
                    if (config == Bitmap.Config.ARGB_8888) {
                        bytesPerPixel = 4;
                    } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
                        bytesPerPixel = 2;
                    }
                    long requiredBytes = pixelCount * bytesPerPixel;
                    // keeps a reserve of 22% of the free heap
                    Runtime runtime = Runtime.getRuntime();
                    long usedMemory = runtime.totalMemory() - runtime.freeMemory();
                    // This is the room the heap can still grow into: the maximum heap minus the
                    // memory currently in use.
                    long freeMemory = runtime.maxMemory() - usedMemory;
                    // For example, a 1080 x 20000 list in RGB_565 needs 43,200,000 bytes (about 41
                    // MB). It passes only if 78% of the free heap exceeds that, that is, with
                    // about 53 MB or more free.
                    if (freeMemory - ((freeMemory * 22) / 100) <= requiredBytes) {
                        String simpleName = PdfPrintAdapter.class.getSimpleName();
                        StringBuilder message = new StringBuilder("Impossibile creare la view da stampare. Memoria nella heap insuffiente. Spazio richiesto dalla bitmap: ");
                        message.append(requiredBytes / 1048576);
                        message.append("Mb, spazio libero nella heap: ");
                        message.append(freeMemory / 1048576);
                        message.append("Mb");
                        // After this warning bitmap stays null, so the later layout fails instead
                        // of the allocation running out of memory.
                        Log.w(simpleName, message.toString());
                        enoughMemory = false;
                    }
                    if (enoughMemory) {
                        Bitmap listBitmap = Bitmap.createBitmap(measuredWidth, totalHeight, this.bitmapConfig);
                        Canvas canvas = new Canvas(listBitmap);
                        canvas.drawColor(this.backgroundColor);
                        Paint paint = new Paint();
                        int top = 0;
                        bitmap = listBitmap;
                        // Items are stacked top to bottom in adapter order, and each item bitmap
                        // is recycled once it has been copied.
                        for (int index = 0; index < itemBitmaps.size(); index++) {
                            Bitmap itemBitmap = itemBitmaps.get(index);
                            if (itemBitmap == null) {
                                // a missing item image leaves nothing to print
                                bitmap = null;
                                break;
                            }
                            canvas.drawBitmap(itemBitmap, 0.0f, top, paint);
                            top += itemBitmap.getHeight();
                            itemBitmap.recycle();
                        }
                    }
                }
            } else if (this.view instanceof WebView) {
                WebView webView = (WebView) this.view;
                // Measuring unconstrained in both directions makes the WebView report its full
                // content size instead of its on-screen size.
                webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
                webView.setDrawingCacheEnabled(true);
                webView.buildDrawingCache();
                Bitmap webBitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), this.bitmapConfig);
                Canvas webCanvas = new Canvas(webBitmap);
                Paint webPaint = new Paint();
                webCanvas.drawBitmap(webBitmap, 0.0f, webBitmap.getHeight(), webPaint);
                webView.draw(webCanvas);
                bitmap = webBitmap;
            } else {
                bitmap = createBitmapForView(this.view);
            }
        }
        // At this point bitmap holds the raw capture, or null when nothing could be captured.
        this.bitmap = bitmap;
        // surrounds the content with a margin filled with the background color
        int marginSize = this.margin;
        Bitmap content = this.bitmap;
        Bitmap framed = null;
        if (content != null) {
            int width = content.getWidth();
            int doubleMargin = marginSize * 2;
            // For example, a 1000 x 3000 capture with a 50 px margin becomes 1100 x 3100.
            Bitmap framedBitmap = Bitmap.createBitmap(width + doubleMargin, content.getHeight() + doubleMargin, this.bitmapConfig);
            Canvas framedCanvas = new Canvas(framedBitmap);
            framedCanvas.drawColor(this.backgroundColor);
            framedCanvas.drawBitmap(content, marginSize, marginSize, new Paint(Paint.FILTER_BITMAP_FLAG));
            framed = framedBitmap;
        }
        // When the capture is null, bitmap stays null, and onLayout reports failure.
        this.bitmap = framed;
    }

    @Override // android.print.PrintDocumentAdapter
    public final void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback writeResultCallback) {
        if (this.view != null) {
            // The document is null when no layout has run since the last write, because each write
            // closes and clears it.
            if (this.pdfDocument == null) {
                writeResultCallback.onWriteFailed("Unable to print");
                return;
            }
            float scale = 0.0f;
            // Page numbers here are zero-based. A page is written only if some requested range
            // contains it: with ranges 0-0 and 2-3 and four pages, pages 0, 2 and 3 are drawn.
            for (int i = 0; i < this.pageCount; i++) {
                int length = pageRanges.length;
                int rangeIndex = 0;
                boolean inRange = true;
                while (true) {
                    if (rangeIndex >= length) {
                        inRange = false;
                        break;
                    }
                    PageRange pageRange = pageRanges[rangeIndex];
                    if (i >= pageRange.getStart() && i <= pageRange.getEnd()) {
                        break;
                    }
                    rangeIndex++;
                }
                if (inRange) {
                    PdfDocument.Page page = this.pdfDocument.startPage(new PdfDocument.PageInfo.Builder(this.pageWidth, this.pageHeight, i).create());
                    // Cancellation is checked after each page is started. The partly built
                    // document is then closed and cleared, so a fresh layout is needed before
                    // writing again.
                    if (cancellationSignal.isCanceled()) {
                        writeResultCallback.onWriteCancelled();
                        try {
                            this.pdfDocument.close();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        this.pdfDocument = null;
                        return;
                    }
                    // The last strip is cut short to the rows that remain. With a height of 4000
                    // and MAX_PAGE_HEIGHT 3000, page 0 takes rows 0 to 2999 and page 1 takes 1000
                    // rows starting at 3000.
                    int remaining = this.bitmap.getHeight() - (this.MAX_PAGE_HEIGHT * i);
                    int sliceHeight = this.MAX_PAGE_HEIGHT;
                    if (remaining < sliceHeight) {
                        sliceHeight = remaining;
                    }
                    Bitmap pageBitmap = Bitmap.createBitmap(this.bitmap, 0, this.MAX_PAGE_HEIGHT * i, this.bitmap.getWidth(), sliceHeight);
                    Rect rect = new Rect(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight());
                    Canvas canvas = page.getCanvas();
                    float canvasWidth = canvas.getWidth();
                    float canvasHeight = canvas.getHeight();
                    // The scale uses the full bitmap width and at most one strip of height. For
                    // example, a 595 x 842 canvas with an 1100-wide bitmap and 3000 px strips
                    // gives min(0.54, 0.28) = 0.28, so a short last strip is not enlarged.
                    if (scale == 0.0f) {
                        // every page uses the scale that fits the first page
                        scale = Math.min(canvasWidth / this.bitmap.getWidth(), canvasHeight / Math.min(this.bitmap.getHeight(), this.MAX_PAGE_HEIGHT));
                    }
                    // The destination rectangle is the scaled strip centred both horizontally and
                    // vertically on the page.
                    canvas.drawBitmap(pageBitmap, rect, new RectF((canvasWidth / 2.0f) - ((rect.width() * scale) / 2.0f), (canvasHeight / 2.0f) - ((rect.height() * scale) / 2.0f), (canvasWidth / 2.0f) + ((rect.width() * scale) / 2.0f), (canvasHeight / 2.0f) + ((rect.height() * scale) / 2.0f)), null);
                    this.pdfDocument.finishPage(page);
                }
            }
            BufferedOutputStream bufferedOutputStream = null;
            try {
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(parcelFileDescriptor.getFileDescriptor()));
                this.pdfDocument.writeTo(bufferedOutputStream);
                bufferedOutputStream.flush();
                // The result is reported as ALL_PAGES, whichever ranges were asked for.
                writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (Exception e) {
                writeResultCallback.onWriteFailed(e.toString());
            } finally {
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                try {
                    this.pdfDocument.close();
                } catch (IllegalArgumentException ignored) {
                }
                this.pdfDocument = null;
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            // Without a view, nothing is written, and the document from layout is released.
            writeResultCallback.onWriteFailed("Unable to print");
            try {
                this.pdfDocument.close();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            this.pdfDocument = null;
        }
    }
}
