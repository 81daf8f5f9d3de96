/*
 * Base bottom-aligned dialog. onCreateView inflates getLayoutId, binds the views and calls
 * initView. onStart pins the window to the bottom at full width with a transparent background.
 * show and dismiss add and remove the fragment with commits that tolerate state loss.
 */
package com.sysazo.downloader.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.utils.ErrorLogger;

import b.d.b.b.d.a.b92;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public abstract class BaseDialog extends DialogFragment {
	public Context context;
	public View view;

	@Override
	public void dismiss() {
		// Removes the fragment directly with commitAllowingStateLoss and does not call
		// super.dismiss; nothing happens when the dialog is not attached.
		if (getFragmentManager() != null && isAdded()) {
			getFragmentManager().beginTransaction()
					.remove(BaseDialog.this)
					.commitAllowingStateLoss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A context assigned before onCreate is kept; otherwise the hosting activity is used.
		if (context == null) {
			context = getActivity();
		}
	}

	public boolean hasWindowAnimation() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (hasWindowAnimation()) {
			getDialog().getWindow().getAttributes().windowAnimations = R.style.dd;
		}
		// Requested before the inflated layout becomes the dialog's content.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		view = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		attrs.gravity = Gravity.BOTTOM;
		attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The value is inverted: the default getDimAmount of 0.6 gives a window dim of 0.4.
		attrs.dimAmount = 1.0f - getDimAmount();
		window.setAttributes(attrs);
		// A transparent window background means only the layout's own background shows.
		window.setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			// If the first add throws, one retry removes and re-adds the fragment in a single
			// transaction; a second failure is only printed.
			manager.beginTransaction().add(BaseDialog.this, tag).commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				manager.beginTransaction().remove(BaseDialog.this)
						.add(BaseDialog.this, tag).commitAllowingStateLoss();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	public void show(Context context, String tag) {
		// The dialog is shown only when b92.a accepts the context. A context that is not a
		// FragmentActivity fails the cast, which is caught and logged.
		if (b92.a(context)) {
			try {
				/* Call the same method in parent. */
				super.show(((FragmentActivity) context).getSupportFragmentManager(), tag);
			} catch (Exception e) {
				ErrorLogger.logDebug("context is not a FragmentActivity's child class");
			}
		}
	}

	public float getDimAmount() {
		return 0.6F;
	}

	public abstract int getLayoutId();

	public abstract void initView(View view);
}
