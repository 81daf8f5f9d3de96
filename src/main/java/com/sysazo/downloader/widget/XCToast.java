/*
 * Builds a bar-shaped popup in code on each call. The message takes the free width and the
 * theme-coloured action sits at the right. The popup hangs off the activity's decor view. A
 * handler made per call dismisses it after DURATION, and a detach listener on the decor view
 * cancels that timer and dismisses early if the window goes first.
 */
package com.sysazo.downloader.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import phx.hot.video.downloader.R;

/**
 * Toast with a clickable action: a message and an action text near the bottom of the activity,
 * gone after 3 s. Tapping the action closes it and calls the listener. Without a live activity
 * only the message is shown, as a plain toast.
 */
public class XCToast {

    public static final long DURATION = 3000;

    public static PopupWindow showToast(Context context, int msgRes, int actionRes, final OnToastClickListener listener) {
        // With no activity window to anchor to, or a finishing activity, the action and listener
        // are dropped and null is returned, so callers must check for null.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Toast.makeText(context, msgRes, Toast.LENGTH_SHORT).show();
            return null;
        }
        Activity activity = (Activity) context;
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp in pixels; at density 3 it is 36 px.
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6333333);
        bg.setCornerRadius(4 * density);
        layout.setBackground(bg);

        TextView message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        message.setText(msgRes);
        // Zero width with weight 1 makes a long message wrap instead of pushing the action out.
        layout.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView action = new TextView(context);
        action.setTextColor(context.getResources().getColor(R.color.base_theme_color));
        action.setText(actionRes);
        action.setPadding(padding, 0, 0, 0);
        layout.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The screen width less two paddings leaves 12 dp each side of the centred popup; at 1080
        // px and density 3 that is 1008 px.
        final PopupWindow popup = new PopupWindow(layout, context.getResources().getDisplayMetrics().widthPixels - 2 * padding,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the activity keeps focus, but touchable, so the action can be tapped.
        popup.setFocusable(false);
        popup.setTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the listener runs with the popup already gone.
                popup.dismiss();
                if (listener != null) {
                    listener.onToastClick();
                }
            }
        });
        View root = activity.getWindow().getDecorView();
        // At density 2 the 80 dp lift above the bottom edge is 160 px.
        popup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (80 * density));
        final Handler handler = new Handler(Looper.getMainLooper());
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregisters itself, so it acts only on the first detach.
                v.removeOnAttachStateChangeListener(this);
                handler.removeCallbacksAndMessages(null);
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips popups already closed by a tap or a detach.
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        }, DURATION);
        return popup;
    }

    public interface OnToastClickListener {
        void onToastClick();
    }
}
