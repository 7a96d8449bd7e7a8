/*
 * Lists saved documents and images from the file history, with a search box that filters the list
 * as the user types. Init wires the search box and loads the history. When a list exists, it goes
 * to FileController.generalDecodeAllFile, is wrapped in a FileListAdapter and shown; otherwise an
 * empty-list label appears. Tapping an entry opens an image in RxActivity after storing its URI in
 * preferences. Anything else opens in PDfViewActivity.
 */
package com.allebex.niftydocument.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allebex.niftydocument.R;
import com.allebex.niftydocument.SharedPreferencesManager;
import com.allebex.niftydocument.adapters.FileListAdapter;
import com.allebex.niftydocument.base.BaseActivity;
import com.allebex.niftydocument.callbacks.OnClickItem;
import com.allebex.niftydocument.models.FileInfoModel;
import com.allebex.niftydocument.utils.FileController;
import com.allebex.niftydocument.utils.ImageFileFilter;
import com.allebex.niftydocument.utils.Utils;

import java.io.File;
import java.util.List;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private FileListAdapter adapter;
    private List<FileInfoModel> fileList;
    private EditText edtSearch;
    private TextView txtNoImages;
    /**
     * Set once the list has been passed to FileController.generalDecodeAllFile, so another
     * getHistory call does not pass it again; Init resets it.
     */
    private boolean bJustOneDecode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        recyclerView = findViewById(R.id.rv_file_list);
        edtSearch = findViewById(R.id.edt_search);
        txtNoImages = findViewById(R.id.txt_empty_list);
        Init();
    }

    void Init() {
        bJustOneDecode = false;
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // no adapter exists when the history is empty
                if (adapter != null) {
                    adapter.getFilter().filter(editable.toString());
                }
            }
        });

        getHistory();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the screen when a click from this view id is routed here.
            case R.id.btn_profile_ok:

                this.finish();
                break;


        }

    }

    private void getHistory() {
        // null means there is no history, and the empty-list label is shown.
        fileList = Utils.getFileList(HistoryActivity.this);
        if (fileList != null) {
            txtNoImages.setVisibility(View.GONE);
            if (!bJustOneDecode) {
                bJustOneDecode = true;
                FileController.generalDecodeAllFile(HistoryActivity.this, fileList);
            }

            adapter = new FileListAdapter(HistoryActivity.this, fileList, new OnClickItem() {
                @Override
                public void onClick(View view, Object item) {
                    FileInfoModel model = (FileInfoModel) item;
                    File file = new File(model.getFilePath());
                    ImageFileFilter imgFilter = new ImageFileFilter(file);
                    if (file.exists()) {
                        // Image branch: the filter must accept the file, and the text from its
                        // last dot must not be .pdf. For example, /docs/scan.jpg gives .jpg and
                        // goes here. The URI is saved before RxActivity starts.
                        if (imgFilter.accept(file) && !file.getAbsolutePath()
                                .substring(file.getAbsolutePath().lastIndexOf(".")).equals(".pdf"))
                        {
                            Uri imageUri = Uri.fromFile(file);
                            SharedPreferencesManager.savePictureUri(HistoryActivity.this, imageUri.toString());
                            startActivity(RxActivity.createIntent(HistoryActivity.this));

                        } else {
                            // Any other existing file is looked up again by name inside the app
                            // folder and is opened only if that copy exists.
                            File filePdf = FileController.getAppFolder();
                            File mPdf = new File(filePdf, "/" + model.getFileName());
                            if (mPdf.exists()) {
                                ShowPdfView(HistoryActivity.this, mPdf);
                            }
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            txtNoImages.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Static so other screens can open a PDF; the viewer gets the absolute path in the bundle
     * under Utils.PDF_PATH.
     */
    public static void ShowPdfView(Context context, File pdf) {
        Intent intent = new Intent(context, PDfViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Utils.PDF_PATH, pdf.getAbsolutePath());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
