/*
 * Flips the selected state of the view given at construction each time a click arrives, whichever
 * view delivered it.
 */
package app.gallery;

import android.view.View;

import com.sysazo.downloader.activity.gallery.GalleryActivity;

public class SelectToggleListener implements View.OnClickListener {

    public final View view;

    public SelectToggleListener(GalleryActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setSelected(!(view.isSelected()));
    }
}
