/*
 * Base class for popup windows whose subclasses supply and set up the content view. The
 * constructor makes the popup focusable and touchable on a transparent background, binds the view
 * with ButterKnife, sizes it to wrap its content, calls initView and measures it. When
 * dimBackground is set and the context is an Activity, show lowers that activity's window alpha to
 * ALPHA_BG and dismiss restores it to 1. show itself only dims, so displaying the popup is left to
 * the subclass or caller.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public abstract class BasePopupWindow extends PopupWindow {
    public static final float ALPHA_BG = 0.7f;
    public Context context;
    public boolean dimBackground = false;

    public abstract View getContentView(Context context2);

    public abstract void initView(View view);

    public void show() {
        if (this.dimBackground && (this.context instanceof Activity)) {
            setBackgroundAlpha((Activity) this.context, ALPHA_BG);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ButterKnife.unbind(this);
        if (this.dimBackground && (this.context instanceof Activity)) {
            setBackgroundAlpha((Activity) this.context, 1.0f);
        }
    }

    public BasePopupWindow(Context context2) {
        this(context2, R.style.di);
    }

    public BasePopupWindow(Context context2, int animationStyle) {
        super(context2);
        this.context = context2;
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(animationStyle);
        // getContentView runs inside the base constructor, before the subclass's field
        // initializers and constructor body, so it and initView must not depend on subclass
        // fields.
        View view = getContentView(context2);
        // Views are bound before initView runs, so injected fields are ready there; dismiss
        // unbinds them again.
        ButterKnife.bind(this, view);
        setContentView(view);
        // -2 is WRAP_CONTENT, and measure(0, 0) below uses unspecified specs, so the measured
        // width and height are the content's natural size before the popup is shown.
        setWidth(-2);
        setHeight(-2);
        // The no-argument getContentView is PopupWindow's own and returns the view just set.
        initView(getContentView());
        getContentView().measure(0, 0);
    }

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        if (activity != null && !activity.isFinishing()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            if (alpha == 1.0f) {
                // Flag 2 is FLAG_DIM_BEHIND: exactly 1.0 removes it and any other alpha adds it.
                activity.getWindow().clearFlags(2);
            } else {
                activity.getWindow().addFlags(2);
            }
            activity.getWindow().setAttributes(lp);
        }
    }
}
