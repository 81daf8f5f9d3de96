package app.core.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.sysazo.downloader.DownloadBean;

import java.io.File;

/**
 * Intents for finished downloads.
 */
public class IntentUtils {

    /**
     * VIEW intent for the download's file and type, through the app's FileProvider (authority =
     * package name), startable from any context.
     */
    public static Intent createIntent(Context context, DownloadBean bean) {
        File file = new File(Uri.parse(bean.getFileUri()).getPath());
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, bean.getMimeType() == null ? "*/*" : bean.getMimeType());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
