/*
 * Shows a short custom toast with a blocked-ad total, except on the call where the persisted
 * "block_num" counter reads exactly 5, when it posts a global star-notice event instead. The
 * counter is bumped and saved after every call, whichever branch ran.
 */
package com.sysazo.downloader.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.utils.SPUtils;

import phx.hot.video.downloader.R;

public class AdBlockToast {

    public static void showToast(Context context, int blockAdTotal) {
        // blockNum counts how many times this method has run, not how many ads were blocked;
        // blockAdTotal carries that total.
        int blockNum = SPUtils.getInt("block_num");
        if (blockNum == 5) {

            Bundle bundle = new Bundle();
            bundle.putInt("blockNum", blockNum);
            EventUtil.post(EventConstants.EVT_GLOBAL_STAR_NOTICE, bundle);

            ErrorLogger.longI("please give us five stars");
        } else {
            View v = ResourceUtils.inflateView(R.layout.cu);
            TextView tvToast = v.findViewById(R.id.r_);
            String s = ResourceUtils.getString2(R.string.adblock_toast_num);
            s += ":";
            tvToast.setText(s);

            tvToast = v.findViewById(R.id.ra);
            tvToast.setText(String.valueOf(blockAdTotal));
            Toast toast = new Toast(context);
            toast.setView(v);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
        // Incremented on both branches, so after the star event the counter reads 6 and later
        // calls go back to showing the toast.
        blockNum++;
        SPUtils.put("block_num", blockNum);
    }
}
