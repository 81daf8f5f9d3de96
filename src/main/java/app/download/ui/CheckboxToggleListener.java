/*
 * Click handler that flips the selected state of the checkbox view given at construction,
 * whichever view reports the click, so another view such as a label can toggle it.
 */
package app.download.ui;

import android.view.View;

import com.sysazo.downloader.activity.download.DownloadListFragment;

public class CheckboxToggleListener implements View.OnClickListener {
    public final View checkbox;

    public CheckboxToggleListener(DownloadListFragment fragment, View checkbox) {
        this.checkbox = checkbox;
    }

    @Override
    public void onClick(View v) {
        checkbox.setSelected(!checkbox.isSelected());
    }
}
