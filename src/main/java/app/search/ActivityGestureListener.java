package app.search;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.common.CommonUtils;

import com.sysazo.downloader.activity.search.SearchActivity;

/**
 * Sees every touch of the search screen (SearchActivity.dispatchTouchEvent). A drag across the
 * lists hides the keyboard so the rows under it can be read; taps are left to the views.
 */
public class ActivityGestureListener implements GestureDetector.OnGestureListener {

    public final SearchActivity activity;

    public ActivityGestureListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (activity.et_search != null) {
            CommonUtils.hideKeyboard(activity.et_search);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
