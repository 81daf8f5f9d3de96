/*
 * Dialog click handler that first dismisses the dialog passed to onClick, then calls
 * ChannelUtil.rateUs with the stored context only when b92.a returns true for that context.
 */
package app.ui.dialog;

import android.content.Context;

import b.d.b.b.d.a.b92;

import com.sysazo.downloader.utils.ChannelUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;

public final class RateUsClickListener implements CustomDialog.OnDialogClickListener {

    public final Context context;

    public RateUsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        dialog.dismiss();
        if (b92.a(context)) {
            ChannelUtil.rateUs(context);
        }
    }
}
