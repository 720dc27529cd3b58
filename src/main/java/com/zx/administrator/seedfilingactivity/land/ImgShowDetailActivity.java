/*
 * Shows one attached photo or video full screen with its caption. onCreate reads an
 * ImageSelectCache from the "data" extra and an int "type" extra, then either loads FPhotoUrl into
 * the ImageView or swaps in the VideoView and starts playing it, and finally fills the EditText
 * with FPhotoContent if there is any.
 */
package com.zx.administrator.seedfilingactivity.land;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.R;

public class ImgShowDetailActivity extends Activity {

    private ImageSelectCache imageCache;
    private String imgPath;
    private int type;
    private String TAG = "ImgShowDetailActivity";
    private int upState;
    private EditText et;
    private String content;
    private ImageView iv;
    private VideoView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpic_detail);

        iv = (ImageView) findViewById(R.id.iv_show);
        et = (EditText) findViewById(R.id.et_show);
        wv = (VideoView) findViewById(R.id.wv);
        Bundle extras = getIntent().getExtras();
        type = getIntent().getIntExtra("type", 0);
        imageCache = (ImageSelectCache) extras.getSerializable("data");

        imgPath = imageCache.getFPhotoUrl();
        upState = imageCache.getUpState();
        content = imageCache.getFPhotoContent();
        int fPhotoType = imageCache.getFPhotoType();
        // For images the URL is used when UpState is 0, or when UpState is nonzero and the type
        // extra is 2; in any other case imgUri stays null when handed to Glide.
        if (fPhotoType == ImageSelectCache.Type_Image) {
            String imgUri = null;
            if (upState == 0) {
                MyMethod.setTitle(this,"照片详情");
                imgUri = imgPath;
            } else {
                MyMethod.setTitle(this,"照片详情");
                if (type == 2) {
                    imgUri = imgPath;
                }
            }
            Glide.with(this).load(imgUri).placeholder(R.mipmap.icon_placeholder).into(iv);

        } else {
            // Video replaces the image view; the MediaController adds playback controls, and
            // playback starts at once from the same FPhotoUrl field.
            wv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            wv.setMediaController(new MediaController(this));
            wv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {


                }
            });
            wv.setVideoPath(imgPath);
            wv.start();
        }

        // A null or empty caption leaves the field with its layout text.
        if (!TextUtils.isEmpty(content)) {
            et.setText(content);
        }
    }




}
