/*
 * One page of the large-picture viewer. newInstance stores the image path in the arguments and
 * onCreate reads it back. onCreateView then has Glide load a fixed server prefix joined to that
 * path into a zoomable PhotoView, showing a placeholder until the image arrives.
 */
package com.zx.administrator.seedfilingactivity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zx.administrator.seedfilingactivity.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 看大图的一页：一张可缩放的图片。url 是图片服务器上的相对路径。
 */
public class PictureSlideFragment extends Fragment {

    private String url;

    /**
     * Passing the path through arguments rather than a constructor lets it survive the system
     * recreating the fragment.
     */
    public static PictureSlideFragment newInstance(String url) {
        PictureSlideFragment fragment = new PictureSlideFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_slide, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.picture_slide_iv);
        // The path is appended as it is, so it needs its own leading slash. A null path becomes
        // the text "null" in the address.
        Glide.with(this).load("http://203.0.113.10:8016" + url).placeholder(R.mipmap.icon_placeholder).into(photoView);
        return view;
    }
}
