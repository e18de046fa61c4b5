/*
 * Implements an auto-advancing carousel on a ViewPager, with a row of indicator dots below it. The
 * views list is expected to carry one extra page at each end. setList creates one dot per inner
 * page, jumps to currentPage without animation and arms a five-second timer. Each ScrollHandler
 * tick moves one page forward. PageChangeListener maps the edge pages back to inner pages and
 * re-arms the timer once the pager settles. Touches pause the timer and restart it when the finger
 * lifts.
 */
package com.tortemex.fhdt.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tortemex.mitaofm.android.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Banner extends RelativeLayout {

	ViewPager viewPager;
	/**
	 * Static, so every Banner instance shares it; it starts at 1, the first inner page.
	 */
	public static int currentPage = 1;
	public static String TAG = "Banner";
	private Context context;
	private LinearLayout pointLayout;
	ArrayList<View> views = null;
	boolean needsReset = false;
	private final int startPage = 1;
	private final ScrollHandler handler = new ScrollHandler(this);
	private OnPageChangeListener pageListener = new PageChangeListener(this);

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d(TAG, "Banner");
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Log.e(TAG, "onFinishInflate");
		viewPager = (ViewPager) findViewById(R.id.vp);
		// Replaces ViewPager's private mScroller field by reflection with a BannerScroller, so
		// each page change takes 300 ms; if the field cannot be found or set, the default scroller
		// stays.
		try {
			Field mScroller = null;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			BannerScroller scroller = new BannerScroller(this, getContext(), new AccelerateInterpolator());
			mScroller.set(viewPager, scroller);
			scroller.setDuration(300);
		} catch (Exception e) {
		}
		viewPager.setOnPageChangeListener(pageListener);
		pointLayout = (LinearLayout) findViewById(R.id.point_layout);
	}

	public void setList(ArrayList<View> views) {
		Log.d("liuming", "setList,  size = " + views.size());
		this.views = views;
		viewPager.setAdapter(new BannerAdapter(this, this.views));
		Log.d("liuming", "views.size() = " + this.views.size());
		pointLayout.removeAllViews();
		// One dot per inner page, two fewer than views; for example, 5 views give 3 dots.
		for (int i = 0; i < this.views.size() - 2; i++) {
			addPoint(i);
		}
		viewPager.setCurrentItem(currentPage, false);
		startAutoScroll();
	}

	public void startAutoScroll() {
		Log.d("liuming", "startMove");
		// Removing any pending message 1 first keeps a single timer, so repeated calls restart the
		// 5-second delay instead of stacking ticks.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 5 * 1000);
	}

	public void stopAutoScroll() {
		Log.d("liuming", "stopMove");
		handler.removeMessages(1);
	}

	private void addPoint(int position) {
		Log.d("liuming", "addPoint");
		ImageView point = (ImageView) inflate(context, R.layout.banner_point, null);
		android.widget.LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParam.leftMargin = 10;
		layoutParam.rightMargin = 10;
		point.setLayoutParams(layoutParam);
		point.setEnabled(false);
		pointLayout.addView(point);
		Log.d("liuming", "mPointViewGroup.getChildCount() = " + pointLayout.getChildCount());
	}

	final void selectPoint(int position) {
		Log.d("liuming", "positon = " + position);
		Log.d("liuming", "mPointViewGroup.getChildCount() = " + pointLayout.getChildCount());
		if (viewPager.getAdapter().getCount() == 0) {
			return;
		}
		for (int i = 0; i < pointLayout.getChildCount(); i++) {
			View view = pointLayout.getChildAt(i);
			view.setEnabled(false);
		}
		int p = 0;
		// Maps a pager position to a dot index. Position 0, the leading extra page, lights the
		// last dot, and position count+1 lights the first; every other position shifts down by
		// one, so with 3 dots position 2 lights dot 1.
		if (position == 0) {
			p = pointLayout.getChildCount() - 1;
		} else if (position == (pointLayout.getChildCount() + 1)) {
			p = 0;
		} else {
			p = position - 1;
		}
		Log.d("liuming", "positon = " + p);
		View view = pointLayout.getChildAt(p);
		view.setEnabled(true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// A touch pauses auto scroll, and lifting or cancelling it restarts the full 5-second
		// delay; the event is still passed on to children.
		case MotionEvent.ACTION_DOWN:
			Log.d("liuming", "dispatchTouchEvent action:ACTION_DOWN");
			stopAutoScroll();
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("liuming", "dispatchTouchEvent action:ACTION_MOVE");
			break;
		case MotionEvent.ACTION_UP:
			Log.d("liuming", "dispatchTouchEvent action:ACTION_UP");
			startAutoScroll();
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.d("liuming", "dispatchTouchEvent action:ACTION_CANCEL");
			startAutoScroll();
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true claims every touch that reaches the banner itself.
		return true;
	}

	/**
	 * Stops the timer and clears every pending handler message before dropping the references;
	 * afterwards viewPager is null, so the banner cannot be used again.
	 */
	public void release() {
		stopAutoScroll();
		handler.removeCallbacksAndMessages(null);
		this.views = null;
		this.viewPager = null;
		this.context = null;
		this.pointLayout = null;
	}
}
