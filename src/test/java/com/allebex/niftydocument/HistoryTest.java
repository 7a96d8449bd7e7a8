/*
 * Robolectric tests of the history screen. historyWithTwoFiles writes a PNG and a minimal PDF into
 * app storage, stores their entries with SharedPreferencesManager.saveFileList, and starts
 * HistoryActivity. list forces the RecyclerView through a fixed-size layout so its rows exist as
 * child views. The tests then check row text, title filtering, deletion through FileListAdapter,
 * the empty state, and which activity a tap starts with which extra.
 */
package com.allebex.niftydocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allebex.niftydocument.activities.HistoryActivity;
import com.allebex.niftydocument.activities.PDfViewActivity;
import com.allebex.niftydocument.activities.RxActivity;
import com.allebex.niftydocument.adapters.FileListAdapter;
import com.allebex.niftydocument.models.FileInfoModel;
import com.allebex.niftydocument.utils.Utils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * History, with the picture and PDF screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Saves a picture and a PDF with saveFileList and opens History. */
    private static HistoryActivity historyWithTwoFiles() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File picture = new File(dir, "receipt.png");
        // The path is relative to the directory the tests run in. The bytes must form a real
        // image, because the picture test decodes it under native graphics.
        Files.copy(Paths.get("src/main/res/drawable/default_image.png"), picture.toPath());
        File pdf = new File(dir, "contract.pdf");
        // Only a header and an end marker are written. The tests check only this file's path and
        // never render it.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        // FileInfoModel has no setters, so the entries are built from JSON that Gson fills by
        // reflection. Gson parses strings leniently, which lets it accept the single quotes and
        // unquoted keys.
        FileInfoModel[] files = new Gson().fromJson("[{fileTitle:'Receipt',fileName:'receipt.png',filePath:'" + picture
                + "',fileDate:'2026-12-01'},{fileTitle:'Contract',fileName:'contract.pdf',filePath:'" + pdf
                + "',fileDate:'2026-12-02'}]", FileInfoModel[].class);
        SharedPreferencesManager.saveFileList(RuntimeEnvironment.getApplication(), Arrays.asList(files));
        // setup takes the activity through create, start, resume and visible, so the list is
        // loaded before the test reads it.
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    private static RecyclerView list(HistoryActivity history) {
        RecyclerView list = history.findViewById(R.id.rv_file_list);
        // Measuring and laying out at 480x800 makes the RecyclerView bind and attach rows.
        // getChildCount and getChildAt then see rows as child views. The method is called again
        // after each change so that new rows appear.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedFilesAndFiltersByTitle() throws Exception {
        HistoryActivity history = historyWithTwoFiles();
        assertEquals(View.GONE, history.findViewById(R.id.txt_empty_list).getVisibility());
        RecyclerView list = list(history);
        // Two stored entries give two rows, in the order they were saved, so row 1 is the PDF.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Contract", text(row, R.id.txt_title));
        assertEquals("contract.pdf", text(row, R.id.txt_file_name));
        assertEquals("2026-12-02", text(row, R.id.txt_file_date));

        ((EditText) history.findViewById(R.id.edt_search)).setText("rece");
        // Idling the main looper lets the filter's posted result reach the adapter before the list
        // is laid out again.
        shadowOf(Looper.getMainLooper()).idle();
        list = list(history);
        // "rece" matches only the title Receipt, even though the typed text is lower case and the
        // title starts with a capital.
        assertEquals(1, list.getChildCount());
        assertEquals("Receipt", text(list.getChildAt(0), R.id.txt_title));
    }

    /** Runs the filter's background step alone first: only the main thread's step may change the rows. */
    private static void filter(FileListAdapter adapter, String text) throws Exception {
        int before = adapter.getItemCount();
        // performFiltering is protected on Filter, so reflection is needed to call it directly on
        // the adapter's filter.
        Method background = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        background.setAccessible(true);
        // The returned FilterResults are discarded. Only the adapter's item count is checked
        // afterwards.
        background.invoke(adapter.getFilter(), text);
        assertEquals(before, adapter.getItemCount());
        // filter() then runs both steps the normal way, ending with the main-thread step that
        // actually replaces the rows.
        adapter.getFilter().filter(text);
    }

    @Test
    public void deletingWhileFilteredStaysDeletedAfterClearing() throws Exception {
        // Taking the adapter from the laid-out list means the test acts on the adapter
        // HistoryActivity attached.
        FileListAdapter adapter = (FileListAdapter) list(historyWithTwoFiles()).getAdapter();
        filter(adapter, "contr");
        assertEquals(1, adapter.getItemCount());
        // Row 0 of the filtered view is Contract. Clearing the filter with "" must rebuild from a
        // list that no longer holds it, leaving only Receipt.
        adapter.deleteItem(0);
        filter(adapter, "");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Receipt", adapter.getList().get(0).getFileTitle());
    }

    @Test
    public void emptyHistoryShowsLabelAndOkCloses() {
        // Nothing is saved first, so the history starts with no entries and must show the empty
        // label.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.txt_empty_list).getVisibility());
        history.findViewById(R.id.btn_profile_ok).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingPictureShowsItInRx() throws Exception {
        HistoryActivity history = historyWithTwoFiles();
        // Row 0 is the PNG. RxActivity reads the picture Uri from preferences, not from the
        // intent, so building it from the started intent is enough.
        list(history).getChildAt(0).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(RxActivity.class.getName(), intent.getComponent().getClassName());
        RxActivity rx = Robolectric.buildActivity(RxActivity.class, intent).setup().get();
        assertNotNull(((ImageView) rx.findViewById(R.id.img_rx_picture)).getDrawable());
    }

    @Test
    public void tappingPdfOpensItsCopyInDcim() throws Exception {
        HistoryActivity history = historyWithTwoFiles();
        // The copy must already exist right after the history opens and before any tap. Opening
        // the history therefore has to copy listed files into DCIM/NiftyApp.
        File copy = new File(Environment.getExternalStorageDirectory(), "DCIM/NiftyApp/contract.pdf");
        assertTrue(copy.exists());
        list(history).getChildAt(1).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(PDfViewActivity.class.getName(), intent.getComponent().getClassName());
        // The extra must hold the copy's absolute path, not the original path under app storage.
        assertEquals(copy.getAbsolutePath(), intent.getStringExtra(Utils.PDF_PATH));
    }

    @Test
    public void deleteItemRemovesTheRow() throws Exception {
        HistoryActivity history = historyWithTwoFiles();
        FileListAdapter adapter = (FileListAdapter) list(history).getAdapter();
        // Deleting through the adapter is expected to update the visible rows, keep Contract as
        // the first item, and show the toast checked below.
        adapter.deleteItem(0);
        assertEquals(1, list(history).getChildCount());
        assertEquals("Contract", adapter.getList().get(0).getFileTitle());
        assertEquals("File deleted...", ShadowToast.getTextOfLatestToast());
    }
}
