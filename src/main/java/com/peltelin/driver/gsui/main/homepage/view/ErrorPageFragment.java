/*
 * Web page fragment that overlays an error image when loading fails. newInstance hands the URL and
 * a false title flag to the parent WebviewFragment through its arguments. onCreateView inflates
 * the layout and keeps the error image. Every page start hides the image and every reported error
 * shows it, so after a later load that succeeds the image is gone again.
 */
package com.peltelin.driver.gsui.main.homepage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.webview.WebviewFragment;

public class ErrorPageFragment extends WebviewFragment {

    private ImageView errorImage;

    public synchronized static ErrorPageFragment newInstance(final String url) {
        final ErrorPageFragment fragment = new ErrorPageFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        bundle.putBoolean("webview_title", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.driver_sdk_fragment_fusion, container, false);
        // Kept for the page callbacks, which assume this view has already been created.
        errorImage = view.findViewById(R.id.iv_error);
        return view;
    }

    @Override
    public void onPageStart(String url) {
        super.onPageStart(url);
        errorImage.setVisibility(View.GONE);
    }

    @Override
    public void onReceiveError(String url, int errorCode, String description) {
        super.onReceiveError(url, errorCode, description);
        errorImage.setVisibility(View.VISIBLE);
    }
}
