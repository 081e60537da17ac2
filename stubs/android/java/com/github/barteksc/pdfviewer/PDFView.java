// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), written for this project with only the members the app calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a PDF as a scrolling column of blank white pages, one per page object found in its
 * bytes. Page contents are not drawn. A null or unreadable stream gives 0 pages.
 */
public class PDFView extends ScrollView {

    private static final Pattern PAGINA = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final LinearLayout paginas;
    private int cantidadPaginas;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paginas = new LinearLayout(context);
        paginas.setOrientation(LinearLayout.VERTICAL);
        addView(paginas);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes == null ? null : new ByteArrayInputStream(bytes));
    }

    public int getPageCount() {
        return cantidadPaginas;
    }

    public class Configurator {

        private final InputStream stream;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        /** Reads the whole stream here, on the calling thread, then closes it. */
        public void load() {
            cantidadPaginas = 0;
            if (stream != null) {
                try (InputStream in = stream) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    // This reads no PDF structure: it counts "/Type /Page" dictionaries in the raw
                    // bytes and draws blank pages, where AndroidPdfViewer renders the pages
                    // through Pdfium; pages listed only inside compressed object streams are not
                    // found here, so the count can differ from the library's.
                    Matcher m = PAGINA.matcher(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
                    while (m.find()) {
                        cantidadPaginas++;
                    }
                } catch (Exception e) {
                    cantidadPaginas = 0;
                }
            }
            paginas.removeAllViews();
            int margen = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < cantidadPaginas; i++) {
                View pagina = new View(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        int ancho = MeasureSpec.getSize(widthMeasureSpec);
                        setMeasuredDimension(ancho, ancho * 297 / 210);
                    }
                };
                pagina.setBackgroundColor(Color.WHITE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margen, margen, margen, 0);
                paginas.addView(pagina, lp);
            }
        }
    }
}
