/*
 * Renders a PDF into a vertical stack of images. onCreate reads the file path from the launching
 * intent and opens the file read-only through PdfRenderer. It then draws each page into a bitmap
 * as wide as the screen and appends one ImageView per page to the page container. An IOException
 * is printed, and the container keeps any pages added before the failure.
 */
package com.allebex.niftydocument.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.allebex.niftydocument.R;
import com.allebex.niftydocument.utils.Utils;

import java.io.File;
import java.io.IOException;

/**
 * Shows each page of the PDF whose absolute path comes in the Utils.PDF_PATH extra.
 */
public class PDfViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        LinearLayout layoutPages = findViewById(R.id.layout_pdf_pages);
        // getStringExtra gives null when the extra is missing, and new File(null) then throws
        // NullPointerException, so launchers must set Utils.PDF_PATH.
        File pdf = new File(getIntent().getStringExtra(Utils.PDF_PATH));
        int width = getResources().getDisplayMetrics().widthPixels;
        try {
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY));
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Integer math keeps the page's aspect ratio. For example, a 612x792 page on a
                // 1080-pixel-wide screen gets height 1080*792/612 = 1397, truncated from 1397.6.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // Rendering may leave unpainted areas, so the bitmap is filled white first.
                // Without this, those areas would stay transparent.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page must be closed
                // before the next openPage call.
                page.close();
                ImageView imgPage = new ImageView(this);
                imgPage.setAdjustViewBounds(true);
                imgPage.setImageBitmap(bitmap);
                layoutPages.addView(imgPage);
            }
            renderer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
