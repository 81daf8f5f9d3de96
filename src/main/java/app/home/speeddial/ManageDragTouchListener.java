/*
 * Starts a drag of a management row as soon as it is pressed, using the activity's touch helper
 * reached through the adapter.
 */
package app.home.speeddial;

import android.view.MotionEvent;
import android.view.View;

import com.sysazo.downloader.activity.home.speeddial.ManageHomePageActivity;

public class ManageDragTouchListener implements View.OnTouchListener {

    public final ManageHomePageActivity.ManageCardAdapter owner;
    public final ManageHomePageActivity.ManageHomePageViewHolder holder;

    public ManageDragTouchListener(ManageHomePageActivity.ManageCardAdapter owner,
                                   ManageHomePageActivity.ManageHomePageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a touch helper the event is not consumed, so the view's normal touch handling
        // runs.
        if (owner.activity.touchHelper == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.activity.touchHelper.startDrag(holder);
        }
        // Once a helper exists every event is consumed, but only ACTION_DOWN starts the drag.
        return true;
    }
}
