/*
 * Runnable that asks the developer activity's input method service to show the soft keyboard for
 * one field. It then puts the cursor after the field's last character.
 */
package app.settings;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sysazo.downloader.activity.settings.DeveloperActivity;

/** Opens the soft keyboard for a field and moves the cursor to its end. */
public class ShowKeyboardTask implements Runnable {

    public final DeveloperActivity activity;
    public final EditText inputField;

    public ShowKeyboardTask(DeveloperActivity activity, EditText inputField) {
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public void run() {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputField, 0);
        // A selection at the text length places the caret at the end, e.g. at index 5 for a
        // five-character text.
        inputField.setSelection(inputField.getText().length());
    }
}
