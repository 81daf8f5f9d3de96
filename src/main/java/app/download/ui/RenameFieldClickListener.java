/*
 * Switches a download row from showing its name label to editing it: the label is hidden, the edit
 * field shown and focused, part of the name preselected, and the field passed to b92.f.
 */
package app.download.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import b.d.b.b.d.a.b92;

import com.sysazo.downloader.activity.download.DownloadListFragment;

public class RenameFieldClickListener implements View.OnClickListener {
    public final EditText nameField;
    public final TextView nameLabel;

    public RenameFieldClickListener(DownloadListFragment fragment, EditText editText, TextView textView) {
        this.nameField = editText;
        this.nameLabel = textView;
    }

    @Override
    public void onClick(View v) {
        // Select the name without its extension
        int dot = nameField.getEditableText().toString().lastIndexOf(46);
        // Example: if character code 46 last appears at index 5, characters 0 to 4 are selected;
        // at index 0 or absent (-1), the whole text is selected.
        if (dot > 0) {
            nameField.setSelection(0, dot);
        } else {
            nameField.selectAll();
        }
        nameLabel.setVisibility(8);
        nameField.setVisibility(View.VISIBLE);
        nameField.requestFocus();
        b92.f(nameField);
    }
}
