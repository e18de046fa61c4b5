/*
 * On create it starts a token refresh and a database update service, then shows either the guide
 * pager or the cached start image. Only the image path posts message 11 to a StartHandler bound to
 * this activity, delayed by START_DELAY. onStartTimeout opens the main screen and closes this one,
 * and the guide's start-now button calls it. onDestroy removes any message 11 still pending.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tortemex.fhdt.service.UpdateDatabaseIntentService;
import com.tortemex.fhdt.toolbox.CachePathUtils;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.mitaofm.android.R;

import java.io.File;

/**
 * 启动页：首次启动显示引导页，之后显示缓存的启动图，超时后进入主界面。
 */
public class StartActivity extends BaseActivity {

    /**
     * Delay in milliseconds before message 11 is delivered, so 2000 gives two seconds.
     */
    private static final long START_DELAY = 2000;

    /**
     * ImageFragment indexes this array by its position argument, so valid positions run from 0 to
     * 2.
     */
    static int[] startImages = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    private final StartHandler handler = new StartHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_start);

        // 每次启动：获取 token，迁移旧版数据（新消息由“我的”页统计）
        FmApi.refreshToken(null);
        // The service is started on every launch, on both the guide and the image path.
        startService(new Intent(this, UpdateDatabaseIntentService.class));

        // key_first_in is written by MainActivity on the first start, so 0 means the guide is due.
        if (SharedPrefs.getInstance().getLong(getString(R.string.key_first_in)) == 0) {
            // The guide path posts no delayed message, so leaving it needs the start-now button.
            ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
            pager.setAdapter(new StartPagerAdapter(this, getSupportFragmentManager()));
            pager.setVisibility(View.VISIBLE);
        } else {
            // 启动图只在 last_start_ad_url 还在时显示：服务器给出空图时它被删除
            File image = new File(CachePathUtils.getStartPageImagePath());
            // Both checks must pass. Otherwise the layout's default image stays.
            if (image.exists() && SharedPrefs.getInstance().getString("last_start_ad_url") != null) {
                // decodeFile returns null for an unreadable file, and a null bitmap leaves the
                // view empty.
                Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
                ((ImageView) findViewById(R.id.image)).setImageBitmap(bitmap);
            }
            // Posted whether or not an image was shown, so the wait always lasts START_DELAY.
            handler.sendEmptyMessageDelayed(11, START_DELAY);
        }
    }

    void onStartTimeout() {
        Navigator.startMainActivity(this);
        // Finishing after starting the main screen keeps Back from returning here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Without this, a message still pending after destroy could reach a dead activity.
        handler.removeMessages(11);
        super.onDestroy();
    }

    /**
     * 一页引导图，每页都可以“立即体验”。
     */
    public static class ImageFragment extends Fragment {

        public static ImageFragment newInstance(int position) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            // The position is kept in the arguments Bundle, so it survives when the system
            // recreates the fragment.
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int position = getArguments().getInt("position");
            FrameLayout layout = new FrameLayout(getActivity());
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(startImages[position]);
            layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Button startButton = new Button(getActivity());
            startButton.setText(R.string.button_start_now);
            // The cast assumes the hosting activity is a StartActivity.
            startButton.setOnClickListener(new StartNowClickListener((StartActivity) getActivity()));
            // Added after the image, so the button is drawn on top of it, at the bottom centre.
            layout.addView(startButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            return layout;
        }
    }
}
