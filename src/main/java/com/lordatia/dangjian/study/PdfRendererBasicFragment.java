/*
 * Opens the file in each onStart and closes the page, renderer and descriptor in onStop, so a
 * renderer exists only while the fragment is started. showPage is the single path for drawing. It
 * swaps the open page, records index, renders a white-backed bitmap, updates the counter and
 * buttons, and sends the progress request through controller. Both setParams overloads must be
 * called before onStart, because onStart reads fileName and showPage uses controller and url.
 */
package com.lordatia.dangjian.study;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

/**
 * Shows a downloaded PDF chapter (fileName in the public downloads folder) page by page with
 * PdfRenderer. It opens at the recorded page and reports each page shown as the learning progress,
 * the last one with finished=1.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PdfRendererBasicFragment extends Fragment implements View.OnClickListener {

    private String fileName;
    private BaseController controller;
    private String url;
    /**
     * Current page, zero-based. It starts as the recorded progress and is overwritten by every
     * showPage, so after onStop and onStart the fragment reopens at the last page shown.
     */
    private int index;

    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;
    private PdfRenderer.Page page;
    private ImageView ivPdf;
    private TextView tvPage;
    private Button btnPrevious;
    private Button btnNext;

    public void setParams(String fileName) {
        this.fileName = fileName;
    }

    /**
     * url ends with "schedule=", so the page index is appended to it.
     */
    public void setParams(BaseController controller, String url, int progress) {
        this.controller = controller;
        this.url = url;
        this.index = progress;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_renderer_basic, container, false);
        ivPdf = (ImageView) view.findViewById(R.id.iv_pdf);
        tvPage = (TextView) view.findViewById(R.id.tv_page);
        btnPrevious = (Button) view.findViewById(R.id.btn_previous);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);
            // The recorded progress is clamped into the page range, so a progress of 12 on a
            // 10-page file opens page 9 (min(12, 9) = 9). This first showPage already sends a
            // progress request.
            showPage(Math.max(0, Math.min(index, renderer.getPageCount() - 1)));
        } catch (IOException e) {
            e.printStackTrace();
            CommonUtils.toast(getActivity(), "文件打开失败");
        }
    }

    @Override
    public void onStop() {
        try {
            if (page != null)
                page.close();
            if (renderer != null)
                renderer.close();
            if (fileDescriptor != null)
                fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fields are cleared so that onClick stops acting and the next onStart opens
        // everything afresh.
        page = null;
        renderer = null;
        fileDescriptor = null;
        super.onStop();
    }

    private void showPage(int i) {
        // PdfRenderer keeps only one page open at a time, so the previous page must be closed
        // before page i is opened.
        if (page != null)
            page.close();
        page = renderer.openPage(i);
        index = i;
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        // PDF pages may leave areas transparent, so the bitmap is filled white before render draws
        // onto it.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        ivPdf.setImageBitmap(bitmap);
        int count = renderer.getPageCount();
        tvPage.setText((i + 1) + "/" + count);
        btnPrevious.setEnabled(i > 0);
        btnNext.setEnabled(i < count - 1);
        // The page is sent zero-based: on a 10-page file the third page sends 2, and the tenth
        // sends 9&finished=1.
        controller.get(url + i + (i == count - 1 ? "&finished=1" : ""));
    }

    @Override
    public void onClick(View v) {
        if (renderer == null)
            return;
        // Indexes stay in range only because showPage disables Previous on page 0 and Next on the
        // last page.
        if (v.getId() == R.id.btn_previous) {
            showPage(index - 1);
        } else if (v.getId() == R.id.btn_next) {
            showPage(index + 1);
        }
    }
}
