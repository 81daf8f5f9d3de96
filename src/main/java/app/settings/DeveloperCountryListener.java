/*
 * Confirm handler for the developer country dialog. It stores the field's text upper-cased under
 * country_custom_key, closes the dialog, clears the activity's dialog reference and shows the
 * stored value in the country setting row.
 */
package app.settings;

import android.widget.EditText;

import com.sysazo.downloader.activity.settings.DeveloperActivity;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.utils.SPUtils;

/** Saves the custom country code from the country dialog. */
public class DeveloperCountryListener implements CustomDialog.OnDialogClickListener {

    public final DeveloperActivity activity;
    public final EditText inputField;

    public DeveloperCountryListener(DeveloperActivity activity, EditText inputField) {
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        SPUtils.put("country_custom_key", inputField.getText().toString().toUpperCase());
        dialog.forceDismiss();
        activity.dialog = null;
        // The row shows the value read back from preferences, with an empty default if nothing is
        // stored.
        activity.siv_set_mcc.setDescTxt(SPUtils.getString("country_custom_key", ""));
    }
}
