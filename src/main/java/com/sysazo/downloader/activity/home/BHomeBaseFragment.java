/*
 * Tracks how long a home page stays visible and schedules two dialogs on its view: a
 * privacy-policy consent dialog and a star-rating dialog. showMe and onResume start the stay timer
 * and call tryShowDialogs. Through its dialogShown guard, tryShowDialogs posts at most one of the
 * two dialogs. onPause and hideMe report the elapsed time as a bucketed analytics event, and
 * hideMe also drops any pending dialog callbacks. Each dialog runnable checks again when it runs
 * that the fragment is attached, visible and resumed, because it runs later on the view's handler.
 * onEvent can restart the timer or force the rating dialog with custom text.
 */
package com.sysazo.downloader.activity.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import app.common.StringBuilders;
import app.tabs.TabManager;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;
import app.config.FeatureFlags;

import com.sysazo.downloader.activity.PrivacyPolicyDetailActivity;
import com.sysazo.downloader.activity.settings.FeedbackActivity;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.ChannelUtil;
import com.sysazo.downloader.utils.CommonUtil;
import com.sysazo.downloader.webcore.MixedWebView;
import com.sysazo.downloader.widget.ClickColorSpan;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import phx.hot.video.downloader.R;

public abstract class BHomeBaseFragment extends BaseFragment {

  /**
   * Set once tryShowDialogs has posted either dialog and never reset in this class, so later
   * showMe or onResume calls post nothing more through tryShowDialogs.
   */
  public boolean dialogShown;

  /**
   * Start in milliseconds of the current visible period, reset by startStayTimer and read by
   * reportStayTime.
   */
  public long startTime = System.currentTimeMillis();
  public PraiseDialog praiseDialog = new PraiseDialog();
  /**
   * Posted to the view by tryShowDialogs; it does nothing if the fragment has gone, been hidden or
   * paused by then, or when the test, debug or ad flags are set.
   */
  public Runnable privacyDialog = new Runnable() {
    @Override
    public void run() {
      if (getActivity() == null || isHidden() || !isResumed()) {
        return;
      }

      if (FeatureFlags.testEnabled || FeatureFlags.debugEnabled) {
        return;
      }

      if (FeatureFlags.adEnabled) {
        return;
      }

      View contentView = View.inflate(getContext(), R.layout.ba,null);
      bindPrivacyView(BHomeBaseFragment.this, contentView);
      // One map is logged as DISPLAY and then reused: it is switched to CANCEL here, and only the
      // agree button changes it to OK, so the dismiss listener logs and acts on whichever outcome
      // happened.
      final HashMap<String, String> params = new HashMap<>();
      params.put("dialog_event_type", "DISPLAY");
      AnalyticsUtil.logEventMap("gdpr", params);
      params.put("dialog_event_type", "CANCEL");
      CustomDialog.OnDismissListener onDismissListener = new CustomDialog.OnDismissListener() {
        @Override
        public void onDismiss() {
          AnalyticsUtil.logEventMap("gdpr", params);
          // leaving the privacy dialog without agreeing closes the app
          if (TextUtils.equals(params.get("dialog_event_type"), "CANCEL")) {
            System.exit(0);
          }
        }
      };

      new CustomDialog.Builder(getActivity())
          .setView(contentView)
          .setCustomStyle(1)
          .setCloseIcon()
          .setCancelable(false)
          .setPositiveButton(getString(R.string.dialog_guide_privacy_policy_content_agree),
              new CustomDialog.OnDialogClickListener() {
                @Override
                public void onClick(CustomDialog dialog) {
                  // Stores false under the key name that tryShowDialogs checks before posting this
                  // dialog again.
                  SPUtils.put("privacy_policy_dialog", false);
                  // Must be set before forceDismiss so the dismiss listener sees OK and does not
                  // exit.
                  params.put("dialog_event_type", "OK");
                  dialog.forceDismiss();
                }
              })
          .setDismissListener(onDismissListener)
          .create()
          .show();
    }
  };

  /**
   * Rating-dialog runnable whose public fields let onEvent customise the next run; both fields are
   * reset at the end of every run, whether or not the dialog appeared.
   */
  public class PraiseDialog implements Runnable {

    /**
     * Zero-based index (0 to 4) of the last star tapped; it starts at 0.
     */
    public int praiseRating;
    public boolean showWhenHidden = false;
    public String praiseText;

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
      if (getActivity() != null &&
          (!isHidden() || showWhenHidden) &&
          isResumed() &&
          !(FeatureFlags.testEnabled || FeatureFlags.debugEnabled) &&
          !FeatureFlags.adEnabled) {

        // Once 53 is stored here, showPraiseDialog refuses to schedule again while the stored
        // value stays 53.
        SPUtils.put("5_star_version_v2", 53);
        AnalyticsUtil.logEvent("praise_dialog", "praise_pv");

        View contentView = View.inflate(getContext(), R.layout.b_, null);

        TextView tvText = contentView.findViewById(R.id.rk);
        TextView tvPraise = contentView.findViewById(R.id.pv);
        ImageView image = contentView.findViewById(R.id.hp);

        // The action button stays disabled until a star is tapped, so a rating must be chosen
        // before continuing.
        tvPraise.setEnabled(false);
        ImageView star1 = contentView.findViewById(R.id.j6);
        ImageView star2 = contentView.findViewById(R.id.j7);
        ImageView star3 = contentView.findViewById(R.id.j8);
        ImageView star4 = contentView.findViewById(R.id.j9);
        ImageView star5 = contentView.findViewById(R.id.j_);
        final List<ImageView> stars = new ArrayList<>();
        stars.add(star1);
        stars.add(star2);
        stars.add(star3);
        stars.add(star4);
        stars.add(star5);

        // Pulses the fifth star between 90% and 110% scale each second until dismissal, when the
        // dismiss listener cancels it.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.1f, 0.9f);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.1f, 0.9f);
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(star5, p1, p2);
        scaleAnim.setRepeatMode(ValueAnimator.INFINITE);
        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnim.start();

        if (!TextUtils.isEmpty(praiseText)) {
          tvText.setText(praiseText);
        }

        final CustomDialog dialog = new CustomDialog.Builder(getActivity())
            .setView(contentView)
            .setCustomStyle(1)
            .setButtonContainerVisible(View.GONE)
            .setCloseIcon()
            .setCancelable(false)
            .setDismissListener(new CustomDialog.OnDismissListener() {
              @Override
              public void onDismiss() {
                scaleAnim.cancel();
                AnalyticsUtil.logEvent("praise_dialog", "praise_close");
              }
            })
            .create();

        dialog.show();

        for(int i=0;i<stars.size();i++) {
            // Copied to a final local so each star's listener keeps its own index.
            final int starIndex = i;
            stars.get(i).setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SPUtils.put("has_5_star", true);
                    tvPraise.setEnabled(true);
                    // Stars up to and including the tapped one turn orange and the rest white;
                    // tapping the third star (index 2) fills indices 0 to 2.
                    for(int k=0; k<stars.size();k++) {
                        if (k <= starIndex) {
                          stars.get(k).setImageDrawable(ResourceUtils.getDrawable(R.drawable.dialog_guide_5_star_orange_c));
                        } else {
                          stars.get(k).setImageDrawable(ResourceUtils.getDrawable(R.drawable.dialog_guide_5_star_white_c));
                        }
                    }
                    // Indices 0 and 1 share one picture, while 2, 3 and 4 each have their own.
                    if (starIndex < 2) {
                        image.setImageDrawable(ResourceUtils.getDrawable(R.drawable.dialog_5_star_1_b));
                    } else if (starIndex  == 2) {
                        image.setImageDrawable(ResourceUtils.getDrawable(R.drawable.dialog_5_star_3_b));
                    } else if (starIndex  == 3) {
                        image.setImageDrawable(ResourceUtils.getDrawable(R.drawable.dialog_5_star_4_b));
                    } else if (starIndex  == 4) {
                        image.setImageDrawable(ResourceUtils.getDrawable(R.drawable.dialog_5_star_5_b));
                    }
                    praiseRating = starIndex;
                }
            });
        }

        tvPraise.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Indices 0 to 3 (one to four stars) open FeedbackActivity with the index as an extra;
            // only index 4 (five stars) goes to ChannelUtil.rateUs.
            if (praiseRating <= 3){
              Intent intent = new Intent(getOuter().getContext(), FeedbackActivity.class);
              intent.putExtra("praise_dialog", praiseRating);
              getContext().startActivity(intent);
            } else {
              ChannelUtil.rateUs(getOuter().getActivity());
            }
            dialog.forceDismiss();
          }
        });
      }

      // Cleared after every run, shown or not, so a forced event's text and its permission to show
      // while hidden do not carry into a later run.
      showWhenHidden = false;
      praiseText = "";
    }

    final BHomeBaseFragment getOuter() {
      return BHomeBaseFragment.this;
    }
  }

  /**
   * True between startStayTimer and the next reportStayTime, so each visible period is reported
   * once even when both onPause and hideMe run.
   */
  public boolean tracking = false;

  public void startStayTimer() {
    startTime = System.currentTimeMillis();
    tracking = true;
  }

  public void reportStayTime() {
    if (!tracking) {
      return;
    }
    tracking = false;
    if (startTime != 0) {
      // Whole seconds, truncated: 1999 ms gives 1 and falls in "0s-1s", and 5900 ms gives 5 and
      // falls in "2s-5s".
      long interval = (System.currentTimeMillis() - startTime) / 1000;
      String dimension = "0s-1s";
      if (interval < 2) {
        dimension = "0s-1s";
      } else if (interval < 6) {
        dimension = "2s-5s";
      } else if (interval < 11) {
        dimension = "5s-10s";
      } else if (interval < 31) {
        dimension = "11s-30s";
      } else if (interval < 61) {
        dimension = "31s-60s";
      } else if (interval < 181) {
        dimension = "61s-180s";
      } else if (interval < 301) {
        dimension = "181s-300s";
      } else if (interval < 601) {
        dimension = "301s-600s";
      } else {
        dimension = "600s+";
      }
      AnalyticsUtil.logEvent("homepage_stay_time",
          dimension);
    }
  }

  @CallSuper
  @Override
  public void initView(View rootView) {
  }

  @Override public void onPause() {
    super.onPause();
    reportStayTime();
  }

  @CallSuper
  @Override public void hideMe() {
    reportStayTime();
    super.hideMe();
    // Removes any pending dialog runnables so neither appears after the page is hidden.
    if (getView() != null && getView().getHandler() != null) {
      getView().getHandler().removeCallbacks(praiseDialog);
      getView().getHandler().removeCallbacks(privacyDialog);
    }
  }


  @CallSuper
  @Override
  public void showMe() {
    // The timer restarts before the base showMe, and the dialogs are tried only after the other
    // pages are hidden.
    startStayTimer();
    super.showMe();
    hideOthers();
    tryShowDialogs();
  }

  public final void tryShowDialogs() {
    if (dialogShown) {
      return;
    }
    if (!dialogShown) {
      // The privacy dialog is posted only while this flag (default true) holds and
      // CommonUtil.isEU() is true; removing any pending copy first keeps it from being queued
      // twice.
      boolean shouldShow = StringBuilders.getBoolean(true, "privacy_policy_dialog");
      shouldShow = shouldShow && CommonUtil.isEU();
      if (shouldShow && getView() != null) {
        if (getView().getHandler() != null) {
          getView().getHandler().removeCallbacks(privacyDialog);
        }
        getView().post(privacyDialog);
        dialogShown = true;
      }
    }
    // The rating dialog is tried only when no privacy dialog was posted; if showPraiseDialog
    // declines, dialogShown stays false and a later call may retry.
    if (!dialogShown) {
      dialogShown = showPraiseDialog(false);
    }
  }

  public abstract void refreshContent();

  /**
   * Schedules praiseDialog 3 s later and returns true. It returns false below API 23, when
   * has_5_star is set, when the stored version equals 53, or when there is no view. Unforced calls
   * also need more than two days since version_upgrade_time and usage_days of at least 3; for
   * example, an upgrade 36 hours ago is 1.5 days, which is not above 2, so the call returns false.
   * Forced calls skip those two checks.
   */
  public final boolean showPraiseDialog(boolean force) {
    if (Build.VERSION.SDK_INT < 23) {
      return false;
    }
    if (StringBuilders.getBoolean(false, "has_5_star")) {
      ErrorLogger.log("has 5 star, ignore pop");
      return false;
    }
    Integer star5Version = SPUtils.getInt("5_star_version_v2", -1);
    if (53 == star5Version) {
      ErrorLogger.log("5 star pop has showed, ignore until version updated");
      return false;
    }
    if (force) {
      if (getView() != null) {
        if (getView().getHandler() != null) {
          getView().getHandler().removeCallbacks(praiseDialog);
        }
        getView().postDelayed(praiseDialog, 3000);
        return true;
      }
    } else {
      long upgradeInterval = System.currentTimeMillis() - SPUtils.getLong("version_upgrade_time", 0L);
      if (upgradeInterval <= AlarmManager.INTERVAL_DAY * 2) {
        ErrorLogger.log("5 star pop need to delay one day after upgrade");
        return false;
      }

      boolean showPraise = SPUtils.getLong("usage_days") >= 3;
      if (showPraise && getView() != null) {
        if (getView().getHandler() != null) {
          getView().getHandler().removeCallbacks(praiseDialog);
        }
        getView().postDelayed(praiseDialog, 3000);
        return true;
      }
    }
    return false;
  }

  @CallSuper
  @Override
  public void onEvent(EventInfo event) {
    // Resolved once before the switch; null when there is no current tab.
    MixedWebView wv = TabManager.getInstance(getContext()).getCurrentTab() != null ? TabManager.getInstance(getContext()).getCurrentTab().webView : null;
    switch (event.getId()) {
      case EventConstants.EVT_FUNCTION_GO_HOME:
        startStayTimer();
        super.showMe();
        break;
      case EventConstants.EVT_PAGE_DESK_SWITCH:
        // Restarts the timer only when the current tab shows the bundled start page.
        if (wv != null && "file:///android_asset/start.html".equals(wv.getUrl())) {
          startStayTimer();
          super.showMe();
        }
        break;
      case EventConstants.EVT_GLOBAL_STAR_NOTICE:
        Bundle bundle = event.getBundle();
        if (bundle != null) {
          // blockNum takes precedence over downNum; with neither positive the text stays empty,
          // and PraiseDialog then keeps the layout's own text.
          String toast = "";
          int blockNum = bundle.getInt("blockNum", 0);
          int downNum = bundle.getInt("downNum", 0);
          if (blockNum > 0) {
            toast =
                ResourceUtils.getString2(R.string.adblock_toast_num) + ":" + blockNum;
          } else if (downNum > 0) {
            toast = ResourceUtils.getString2(R.string.download_complete);
          }
          // Lets the rating dialog appear even while this fragment is hidden, using the toast as
          // its text.
          praiseDialog.showWhenHidden = true;
          praiseDialog.praiseText = toast;
          showPraiseDialog(true);
        }
        break;
      case EventConstants.EVT_FUNCTION_HOME_SWITCH_PAGE:
        refreshContent();
        break;
      case EventConstants.EVT_INPUT_WINDOW_DISPLAY:
        // Cancels a scheduled rating dialog while the input window shows.
        if (getView() != null && getView().getHandler() != null) {
          getView().getHandler().removeCallbacks(praiseDialog);
        }
        break;
      default:
        break;
    }
  }

  public static void bindPrivacyView(BHomeBaseFragment parent, View contentView)
  {
    parent.initPrivacyText(contentView);
  }

  public final void initPrivacyText(View contentView)
  {
    // Makes every occurrence of the link phrase in the policy text clickable; each opens
    // PrivacyPolicyDetailActivity and logs the tap.
    TextView tvPolicy = contentView.findViewById(R.id.rt);
    tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());     //设置可点击
    tvPolicy.setHighlightColor(ResourceUtils.getColor(android.R.color.transparent)); //设置点击后背景透明
    String actualText = ResourceUtils.getString2(R.string.dialog_guide_privacy_policy_content);
    String clickText = ResourceUtils.getString2(R.string.dialog_guide_privacy_policy_link_text);
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(actualText);
    applyClickSpans(actualText, clickText, spannableStringBuilder, new ClickColorSpan.OnClickListener() {
      @Override
      public void onClick(View view) {
        BHomeBaseFragment.this.startActivity(new Intent(BHomeBaseFragment.this.getContext(), PrivacyPolicyDetailActivity.class));
        AnalyticsUtil.logEvent("gdpr", "dialog_event_type", "policy_detail");
      }
    }, 0);
    tvPolicy.setText(spannableStringBuilder);
  }

  // marks every occurrence of clickText, starting at fromIndex
  public final void applyClickSpans(String actualText,
                                     String clickText,
                                     SpannableStringBuilder spannableStringBuilder,
                                     ClickColorSpan.OnClickListener clickListener,
                                     int fromIndex) {
    // Each recursion searches again one character past the previous match, so overlapping matches
    // get spans too; for text "aaa" and phrase "aa", spans start at 0 and 1.
    int clickIndex = actualText.indexOf(clickText, fromIndex);
    if (clickIndex != -1) {
      spannableStringBuilder.setSpan(
          new ClickColorSpan(ResourceUtils.getColor(R.color.base_theme_color), clickListener),
          clickIndex,
          clickIndex + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      applyClickSpans(actualText, clickText, spannableStringBuilder, clickListener, clickIndex + 1);
    }
  }

  @CallSuper
  @Override
  public void onResume() {
    super.onResume();
    // Restarts the timer on each resume, because onPause already reported and closed the previous
    // period.
    startStayTimer();
    tryShowDialogs();
  }
}
