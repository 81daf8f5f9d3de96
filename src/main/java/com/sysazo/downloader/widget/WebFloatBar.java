/*
 * A draggable floating bar added straight to the WindowManager as an application window. It
 * follows the finger while touched and, on release, slides frame by frame until it rests against
 * the left or right screen edge. dispatchTouchEvent records the start position on down, moves
 * layoutParams on move, and on up calls snapToEdge, which picks a direction and drives slideBy, a
 * self-reposting 16 ms loop that clamps x at an edge and sets edgeState. show adds the window,
 * placing it at the bottom right the first time, and hide removes it. A download icon inside the
 * bar can bounce into view, and clicking it stores false for the download prompt.
 */
package com.sysazo.downloader.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.StringBuilders;
import app.utils.ResourceUtils;

import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.utils.SPUtils;

import phx.hot.video.downloader.R;

/**
 * 浮窗, 支持左右滑动吸附.
 */
public class WebFloatBar extends LinearLayout {

	public WindowManager windowManager;
	/**
	 * Current window position and flags of the bar, changed in place by dragging and sliding and
	 * pushed with updateViewLayout.
	 */
	public WindowManager.LayoutParams layoutParams;

	/**
	 * Minimum finger travel in pixels; a shorter gesture on release counts as a tap and reaches
	 * the children.
	 */
	public int touchSlop;

	/**
	 * Raw screen coordinates at ACTION_DOWN; each move is measured from here, not from the
	 * previous event.
	 */
	public float touchDownX;
	public float touchDownY;

	/**
	 * Total displacement from the down point, reset on every down and checked on release to tell a
	 * drag from a tap.
	 */
	public float moveDeltaX;
	public float moveDeltaY;

	/**
	 * Window position at ACTION_DOWN, to which the move delta is added.
	 */
	public float startX;
	public float startY;

	public int screenWidth;
	public int screenHeight;

	public ImageView icon;
	public boolean showDownload = false; // 显示下载悬浮窗
	/**
	 * Reset to 0 on every touch down and set only by slideBy when x is clamped.
	 */
	public int edgeState = 0; // 到达某边, 1为左边, 2为右边

	/**
	 * Set once show has given the first position, so later shows keep wherever the bar was
	 * dragged.
	 */
	public boolean positioned = false;

	/**
	 * Per-frame slide distance, one twentieth of the shorter screen side, e.g. 1080 x 1920 gives
	 * 54 px.
	 */
	public int slideStep;

	/**
	 * Read in the constructor under the same key that dismissDownloadPop writes false to.
	 */
	public boolean showDownloadPop = true; // 是否显示下载入口

	public int edgeMargin = (int) ResourceUtils.getDimension2(R.dimen.ep);
	public int bottomMargin = (int) ResourceUtils.getDimension2(R.dimen.c1);
	public int padding = (int) ResourceUtils.getDimension2(R.dimen.e8);

	public WebFloatBar(Context context) {
		this(context, null);
	}

	public WebFloatBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The same padding also enters the edge threshold and icon position maths.
		setPadding(padding, padding, padding, padding);

		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// Screen size is read once here; reSetSize must run after a size change so clamping uses
		// the new bounds.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		slideStep = Math.min(screenHeight, screenWidth) / 20;

		// Sized to content at 0,0; with LEFT|TOP gravity, x and y are offsets from the top-left
		// corner.
		layoutParams = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT);
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// NOT_TOUCH_MODAL lets touches outside the bar reach windows behind it; NOT_FOCUSABLE
		// keeps key input away from it.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		LayoutInflater.from(getContext()).inflate(R.layout.ev, this);
		icon = (ImageView) findViewById(R.id.ht);
		icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDownloadPop();
			}
		});

		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		showDownloadPop = StringBuilders.getBoolean(false, "show_download_video_pop");
	}

	/**
	 * Posts the click event, stores false so later instances start with the prompt off, and turns
	 * it off here too.
	 */
	public final void dismissDownloadPop() {
		EventUtil.post(EventConstants.EVT_PAGE_DOWNLOAD_VIDEO_CLICK);
		SPUtils.put("show_download_video_pop", false);
		showDownloadPop = false;
	}

	/**
	 * Builds icon window params only when the prompt is enabled and download mode is on, then
	 * positions them beside the bar; any exception is printed and swallowed.
	 */
	public final void showIconWindow() {
		try {
			if (showDownloadPop) {
				if (showDownload) {
					WindowManager.LayoutParams iconParams = new WindowManager.LayoutParams(
					        (int) ResourceUtils.getDimension2(R.dimen.ii),
					        (int) ResourceUtils.getDimension2(R.dimen.ih), 0, 0, PixelFormat.TRANSPARENT);
					iconParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
					iconParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					iconParams.gravity = Gravity.LEFT | Gravity.TOP;
					placeIconParams(iconParams);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the icon on the bar's side: right for edgeState 2 or 0, left for 1; any other value
	 * leaves x as it was.
	 */
	public final void placeIconParams(WindowManager.LayoutParams iconParams) {
		if (iconParams == null)
			return;

		if (edgeState == 2 || edgeState == 0) {
			iconParams.x = screenWidth
			        - (int) ResourceUtils.getDimension2(R.dimen.ii)
			        - (int) (ResourceUtils.getDimension2(R.dimen.ep)) - padding;

		} else if (edgeState == 1) {
			iconParams.x = (int) ResourceUtils.getDimension2(R.dimen.ep) + padding;
		}
		// Relative to the bar's top, moves up by half of how much the ih dimension exceeds ep,
		// then down by padding.
		iconParams.y = layoutParams.y - (((int) ResourceUtils.getDimension2(R.dimen.ih) - (int) ResourceUtils.getDimension2(R.dimen.ep)) / 2) + padding;
	}

	/**
	 * A known edge sends ±screenWidth, which overshoots so slideBy clamps in one call without
	 * animating. Otherwise x is compared with half the screen minus margin and padding, e.g. 1080
	 * wide, margin 20, padding 10 gives 510, so x 600 slides right by slideStep per frame.
	 */
	public final void snapToEdge() {
		if (edgeState == 1) {
			slideBy(-screenWidth);

		} else if (edgeState == 2) {
			slideBy(screenWidth);

		} else if (layoutParams.x > screenWidth / 2 - edgeMargin - padding) {
			slideBy(slideStep);

		} else {
			slideBy(-slideStep);
		}
	}

	/**
	 * One slide frame: clamps y, adds dx, and while x is strictly between 0 and screenWidth minus
	 * width, pushes the layout and reposts itself after 16 ms with the same dx. Once outside, x is
	 * clamped to that edge, edgeState records the side and the layout is pushed once more. The
	 * attach checks end the loop if the window was removed mid-slide.
	 */
	public final void slideBy(final int dx) {
		// Keeps the bar above the bottom margin, e.g. 1920 - 150 high - 60 gives y at most 1710.
		if (layoutParams.y >= screenHeight - getHeight() - bottomMargin) {
			layoutParams.y = screenHeight - getHeight() - bottomMargin;
		}

		layoutParams.x += dx;
		if (layoutParams.x > 0 && layoutParams.x < screenWidth - getWidth()) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isAttachedToWindow()) {
						windowManager.updateViewLayout(WebFloatBar.this, layoutParams);
						slideBy(dx);
					}
				}
			}, 16);

		} else {
			if (layoutParams.x <= 0) {
				layoutParams.x = 0;
				edgeState = 1;
			}

			if (layoutParams.x >= screenWidth - getWidth()) {
				layoutParams.x = screenWidth - getWidth();
				edgeState = 2;
			}

			if (isAttachedToWindow()) {
				windowManager.updateViewLayout(this, layoutParams);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Clearing edgeState makes the release choose a side from the bar's current position.
			edgeState = 0;
			moveDeltaX = 0;
			moveDeltaY = 0;

			touchDownX = event.getRawX();
			touchDownY = event.getRawY();

			startX = layoutParams.x;
			startY = layoutParams.y;
			break;

		case MotionEvent.ACTION_MOVE:
			moveDeltaX = event.getRawX() - touchDownX;
			moveDeltaY = event.getRawY() - touchDownY;

			// Raw coordinates are used because the view itself moves under the finger.
			float startX = this.startX + moveDeltaX;
			layoutParams.x = (int) startX;

			float startY = this.startY + moveDeltaY;
			layoutParams.y = (int) startY;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			snapToEdge();

			// Euclidean drag length, e.g. deltas 3 and 4 give 5, compared with touchSlop.
			double deltaSqrt = Math.sqrt(moveDeltaX * moveDeltaX + moveDeltaY * moveDeltaY);
			if (deltaSqrt > touchSlop) {
				return false;
			}
			break;
		}

		if (isAttachedToWindow()) {
			windowManager.updateViewLayout(this, layoutParams);
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * 隐藏悬浮窗
	 */
	public void hide() {
		if (!isAttachedToWindow())
			return;

		// Removes synchronously; the attach check makes repeated calls a no-op.
		windowManager.removeViewImmediate(this);
	}

	/**
	 * 重置屏幕尺寸
	 */
	public void reSetSize() {
		// When attached, re-snaps with the new width and recomputes the icon position.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();

		if (isAttachedToWindow()) {
			snapToEdge();
			showIconWindow();
		}
	}

	/**
	 * 显示下载入口
	 */
	public void setShowDownload(boolean showDownload) {
		// Enabling bounces the icon ±eb vertically, 120 ms per cycle played six times (720 ms).
		// The bar becomes visible either way, and icon visibility follows the flag.
		this.showDownload = showDownload;
		if (showDownload) {
			int length = (int) ResourceUtils.getDimension2(R.dimen.eb);
			ObjectAnimator animator = ObjectAnimator.ofFloat(icon, "translationY", 0, length, 0, -length, 0).setDuration(120);
			animator.setInterpolator(new LinearInterpolator());
			animator.setRepeatCount(5);
			animator.start();
		}

		setVisibility(VISIBLE);
		if (showDownload) {
			showIconWindow();
		}
		icon.setVisibility(this.showDownload ? VISIBLE : GONE);
	}

	/**
	 * 显示悬浮窗
	 */
	public void show() {
		// WindowManager rejects adding a view twice, hence the attach check.
		if (isAttachedToWindow()) return;

		if (!positioned) {
			// First position: right side, lifted above the bottom by f6, twice the padding and
			// bottomMargin.
			layoutParams.x = screenWidth - getWidth();
			layoutParams.y = screenHeight - (int) ResourceUtils.getDimensionOffset(R.dimen.f6) - padding * 2 - bottomMargin;
			positioned = true;
		}

		windowManager.addView(this, layoutParams);
		if (showDownload) {
			icon.setVisibility(VISIBLE);
		}
	}
}
