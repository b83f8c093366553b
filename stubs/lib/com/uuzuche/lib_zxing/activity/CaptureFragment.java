// Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing, zxing-library 2.x). The camera
// is a device, so this is a plain androidx Fragment showing the layout set by
// CodeUtils.setFragmentArgs; a frame (decoded with zxing core) or an already decoded text is
// handed to it, and it hands the result to its AnalyzeCallback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(CodeUtils.LAYOUT_ID)) {
            return inflater.inflate(bundle.getInt(CodeUtils.LAYOUT_ID), container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** A camera frame: decoded with zxing core, the result (or the failure) goes to the callback. */
    public void handleFrame(Bitmap frame) {
        handleDecode(CodeUtils.decode(frame), frame);
    }

    /** A decoded text (null or empty: nothing could be read) goes to the callback. */
    public void handleDecode(String text, Bitmap barcode) {
        if (analyzeCallback == null) return;
        if (text == null || text.isEmpty()) analyzeCallback.onAnalyzeFailed();
        else analyzeCallback.onAnalyzeSuccess(barcode, text);
    }
}
