/*
 * Confirm handler for the language list. It saves the chosen language name in AppSettings,
 * dismisses the dialog and then closes the application through CommonUtil.
 */
package app.settings;

import android.text.TextUtils;

import app.config.AppSettings;
import app.utils.ResourceUtils;

import com.sysazo.downloader.activity.settings.SelectListActivity;
import com.sysazo.downloader.utils.CommonUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import phx.hot.video.downloader.R;

/** Applies the chosen UI language then closes the app. */
public class LanguageSelectListener implements CustomDialog.OnDialogClickListener {

    public final SelectListActivity activity;
    public final String language;

    public LanguageSelectListener(SelectListActivity activity, String language) {
        this.activity = activity;
        this.language = language;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        String deviceDefault =
                ResourceUtils.getString2(R.string.settings_language_device_language);
        // Choosing the entry whose label equals the localized device-language string stores an
        // empty name instead of that label. Any other choice stores the label itself.
        if (TextUtils.equals(deviceDefault, language)) {
            AppSettings.setLanguageName("");
        } else {
            AppSettings.setLanguageName(language);
        }
        dialog.dismiss();
        CommonUtil.closeApplication(activity);
    }
}
