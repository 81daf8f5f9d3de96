/*
 * Feedback form where the user writes text, optionally an email, and picks a rating from five
 * stars; submitting logs everything as one analytics event. An integer "praise_dialog" extra can
 * preset the rating, starRating records the user's own pick, and onItemClick merges the two when
 * the form is sent. Submitting needs non-empty text and a connection reported by
 * isNetworkConnected, and the screen closes after the first success.
 */
package com.sysazo.downloader.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppContext;
import app.utils.ResourceUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import phx.hot.video.downloader.R;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.tr)
    public TextView tv_title_settings;
    @Bind(R.id.ec)
    public EditText et_feedback_content;
    @Bind(R.id.ed)
    public EditText et_feedback_email;
    @Bind(R.id.i3)
    public ImageView iv_feedback_star_1;
    @Bind(R.id.i4)
    public ImageView iv_feedback_star_2;
    @Bind(R.id.i5)
    public ImageView iv_feedback_star_3;
    @Bind(R.id.i6)
    public ImageView iv_feedback_star_4;
    @Bind(R.id.i7)
    public ImageView iv_feedback_star_5;
    @Bind(R.id.s8)
    public TextView tv_feedback_btn;

    /**
     * Set once the feedback has been logged, so later clicks on the submit button do nothing while
     * finish completes.
     */
    public boolean submitted = false;

    /**
     * Zero-based star index passed in by the caller. It stays -1 when none is given, which lights
     * no stars.
     */
    public int praiseLevel = -1;

    /**
     * Zero-based index of the star the user tapped. It stays -1 until a tap, and after one it
     * takes priority over praiseLevel when the form is sent.
     */
    public int starRating = -1;

    @Override
    public int getLayoutId() {
        return R.layout.ad;
    }

    @Override
    public void initView(View rootView) {
        tv_title_settings.setText(R.string.feedback_title);

        final Intent intent = getIntent();
        if (intent != null && intent.getExtras()!=null) {
            Object level = intent.getExtras().get("praise_dialog");
            // Only an Integer extra is used; a missing value or one of another type leaves
            // praiseLevel at -1.
            if (level instanceof Integer) {
                praiseLevel = (int) level;
            }
        }
        final List<ImageView> starViews = new ArrayList<>();
        starViews.add(iv_feedback_star_1);
        starViews.add(iv_feedback_star_2);
        starViews.add(iv_feedback_star_3);
        starViews.add(iv_feedback_star_4);
        starViews.add(iv_feedback_star_5);
        // Stars up to praiseLevel start orange, so with praiseLevel 2 the stars at indexes 0, 1
        // and 2 are lit. Stars that are not lit keep the layout's image.
        for (int i = 0; i<starViews.size(); i++) {
            if (i<=praiseLevel) {
                starViews.get(i).setImageDrawable(ResourceUtils.getDrawable(R.drawable.dialog_guide_5_star_orange_c));
            }
            final int index = i;
            starViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    starRating = index;
                    // Every star is repainted on each tap so that lowering the rating turns the
                    // higher stars back to white: tapping index 1 leaves two orange stars and
                    // three white ones.
                    for (int j = 0; j < starViews.size(); j++) {
                        if (j <= index) {
                            starViews.get(j).setImageDrawable(ResourceUtils.getDrawable(R.drawable.dialog_guide_5_star_orange_c));
                        } else {
                            starViews.get(j).setImageDrawable(ResourceUtils.getDrawable(R.drawable.dialog_guide_5_star_white_c));
                        }
                    }
                }
            });
        }

        AnalyticsUtil.logEvent("feedback_pv");
    }

    @OnClick({R.id.hg, R.id.s8})
    public void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.hg:
                onBackPressed();
                break;
            case R.id.s8:
                if (submitted) {
                    break;
                }
                String content = et_feedback_content.getText().toString();
                String email = et_feedback_email.getText().toString();
                // The checks run in order, empty text first and then connectivity. Each failure
                // shows a toast and leaves submitted false, so the user can retry.
                if (TextUtils.isEmpty(content)) {
                    XToast.showToast(R.string.menu_addbookmark_title_not_none);
                } else if (!isNetworkConnected()) {
                    XToast.showToast(R.string.feedback_error_msg);
                } else {
                    submitted = true;
                    HashMap<String,String> map = new HashMap<>();
                    // Without a tap the preset praiseLevel is used. With neither, starRating stays
                    // -1 and the prefix reads "<Stars = 0>".
                    if (starRating == -1) {
                        starRating = praiseLevel;
                    }
                    // The rating goes in front of the text, one-based: starRating 3 with the text
                    // "ok" gives "<Stars = 4> ok".
                    StringBuilder comment = new StringBuilder("<Stars = ").append(starRating+1).append("> ");
                    map.put("feedbackContent", comment.append(content).toString());
                    map.put("email", email);
                    AnalyticsUtil.logEventMap("feedback", map);

                    XToast.showToast(R.string.feedback_success_msg);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onNightMode() {
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnectivity = false;
        if (cm != null) {
            // From API 23, the active network counts only if it has a Wi-Fi, cellular or Ethernet
            // transport; older versions rely on NetworkInfo.isConnected. A missing
            // ConnectivityManager or active network returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                    isConnectivity = nc != null &&
                            (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
                }
            } else {
                NetworkInfo net = cm.getActiveNetworkInfo();
                if (net != null && net.isConnected()) {
                    isConnectivity = true;
                }
            }
        }
        return isConnectivity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
