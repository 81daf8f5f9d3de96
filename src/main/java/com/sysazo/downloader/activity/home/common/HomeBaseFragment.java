/*
 * Base fragment that inflates its layout once and returns the same root view whenever the
 * fragment's view is created again. On first creation it binds views with ButterKnife and calls
 * initViews. On later creations it calls onViewReattached instead. When isEventBusEnabled returns
 * true, the fragment registers with the default EventBus in onCreateView and unregisters in
 * onDestroyView.
 */
package com.sysazo.downloader.activity.home.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.sysazo.downloader.bean.EventInfo;

public abstract class HomeBaseFragment extends Fragment {

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        // The root view is inflated once and reused when the fragment view is recreated
        if (rootView == null) {
            // The layout is inflated with a null parent, so it is not attached here and is not
            // tied to the current container.
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            initViews();
        } else {
            onViewReattached();
        }
        // A cached root view may still belong to the container of the previous view. A view can
        // have only one parent, so it must be detached before the framework adds it again, or
        // adding it throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public void onViewReattached() {
    }

    public void onPageShown() {
    }

    public boolean shouldAutoLoad() {
        return true;
    }

    /**
     * The answer must not change between onCreateView and onDestroyView, so that every register
     * call is matched by an unregister.
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    public void onEvent(EventInfo eventInfo) {
    }
}
