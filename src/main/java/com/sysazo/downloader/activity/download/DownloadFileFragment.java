/*
 * Shows how many finished downloads fall into each file category and opens a list of them when a
 * category row is tapped. refreshCounts takes the download list from the pager's
 * DownloadListFragment and keeps beans with status 200. It sorts them into category lists by MIME
 * type and writes the sizes into the count labels, except that tv_num6 shows the number of .mht
 * offline pages. It runs on onResume and when the page becomes visible. onItemClick sends the list
 * built by the last refresh to the screen it opens.
 */
package com.sysazo.downloader.activity.download;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.CommonUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class DownloadFileFragment extends BaseFragment {
    /**
     * Rows layout1 to layout8 open, in order, Files, Video, Music, Picture, Apk, Html, archive and
     * Others, the analytics labels used in onItemClick.
     */
    @Bind(R.id.jt)
    public LinearLayout layout1;
    @Bind(R.id.ju)
    public LinearLayout layout2;
    @Bind(R.id.jv)
    public LinearLayout layout3;
    @Bind(R.id.jw)
    public LinearLayout layout4;
    @Bind(R.id.jx)
    public LinearLayout layout5;
    @Bind(R.id.jy)
    public LinearLayout layout6;
    @Bind(R.id.jz)
    public LinearLayout layout7;
    @Bind(R.id.k0)
    public LinearLayout layout8;

    /**
     * tv_num1 to tv_num5 show the sizes of lists 0 to 4, tv_num6 the offline page count, and
     * tv_num7 list 6.
     */
    @Bind(R.id.ss)
    public TextView tv_num1;
    @Bind(R.id.st)
    public TextView tv_num2;
    @Bind(R.id.su)
    public TextView tv_num3;
    @Bind(R.id.sv)
    public TextView tv_num4;
    @Bind(R.id.sw)
    public TextView tv_num5;
    @Bind(R.id.sx)
    public TextView tv_num6;
    @Bind(R.id.sy)
    public TextView tv_num7;

    /**
     * Re-read from resources on every refresh; each count is passed to it as a String argument.
     */
    public String countFormat;
    /**
     * Indexes in use: 0 documents, 1 video, 2 audio, 3 images, 4 Android packages, 6 everything
     * else, and 7 the list opened by layout8. Empty until refreshCounts first runs.
     */
    public List<ArrayList<DownloadBean>> categoryLists = new ArrayList<>();
    public int offlineFileCount;

    @Override
    public int getLayoutId() {
        return R.layout.bo;
    }

    @Override
    public void initView(View mRootView) {
    }

    @Override
    public void onEvent(EventInfo info) {

    }

    @Override
    public void onNightMode() {

    }

    /**
     * Recounts from scratch on every call. Any exception inside, such as a ClassCastException if
     * the host or the pager item is not the expected type, is printed and swallowed, so the labels
     * keep their previous text.
     */
    public final void refreshCounts() {
        try {
            // Clearing first means repeated calls from onResume and setUserVisibleHint do not add
            // the same bean twice.
            categoryLists.clear();
            // Eight lists are created on every call, so indexes 0 to 7 exist here and in
            // onItemClick even when a category has no beans.
            categoryLists.add(new ArrayList<DownloadBean>());
            categoryLists.add(new ArrayList<DownloadBean>());
            categoryLists.add(new ArrayList<DownloadBean>());
            categoryLists.add(new ArrayList<DownloadBean>());
            categoryLists.add(new ArrayList<DownloadBean>());
            categoryLists.add(new ArrayList<DownloadBean>());
            categoryLists.add(new ArrayList<DownloadBean>());
            // eighth list, opened by layout8
            categoryLists.add(new ArrayList<DownloadBean>());

            countFormat = getResources().getString(R.string.download_file_num);

            // Offline pages are counted as files with the .mht suffix under
            // FileUtil.getOfflinePath(), not taken from the download list.
            offlineFileCount = FileUtil.getSuffixFile(FileUtil.getOfflinePath(), ".mht").size();

            // Slot 1 under RTL and slot 0 otherwise is where DownloadPagerAdapter placed the
            // DownloadListFragment, so this reads the list page's data.
            DownloadListFragment downFrg = ((DownloadListFragment) ((DownLoadActivity) getActivity()).getPagerAdapter().getItem(CommonUtils.isRtl() ? 1 : 0));
            List<DownloadBean> lists = downFrg.getDownloadList();
            // With a null list the labels are left untouched rather than set to zero.
            if (lists != null) {
                for (DownloadBean bean : lists) {
                    if (bean.getStatus() != 200) {
                        continue;
                    }
                    // The first matching substring wins, so a MIME type containing both "video"
                    // and "audio" counts as video. Documents go to "Files" (0), apks to 4, the
                    // rest to 6; list 7 receives nothing here.
                    if (bean.getMimeType().contains("video")) {
                        categoryLists.get(1).add(bean);
                    } else if (bean.getMimeType().contains("audio")) {
                        categoryLists.get(2).add(bean);
                    } else if (bean.getMimeType().contains("image")) {
                        categoryLists.get(3).add(bean);
                    } else if (bean.getMimeType().startsWith("application/vnd.android")) {
                        // Example: application/vnd.android.package-archive contains neither video,
                        // audio nor image, so it lands in list 4; text/plain lands in list 0;
                        // application/zip matches no test and lands in list 6.
                        categoryLists.get(4).add(bean);
                    } else if (bean.getMimeType().startsWith("text/") || bean.getMimeType().equals("application/pdf") || bean.getMimeType().equals("application/msword")) {
                        categoryLists.get(0).add(bean);
                    } else {
                        categoryLists.get(6).add(bean);
                    }
                }
                // With 3 documents, tv_num1 shows countFormat formatted with "3".
                tv_num1.setText(String.format(countFormat, categoryLists.get(0).size() + ""));
                tv_num2.setText(String.format(countFormat, categoryLists.get(1).size() + ""));
                tv_num3.setText(String.format(countFormat, categoryLists.get(2).size() + ""));
                tv_num4.setText(String.format(countFormat, categoryLists.get(3).size() + ""));
                tv_num5.setText(String.format(countFormat, categoryLists.get(4).size() + ""));
                tv_num6.setText(String.format(countFormat, offlineFileCount + ""));
                tv_num7.setText(String.format(countFormat, categoryLists.get(6).size() + ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.jt, R.id.ju, R.id.jv, R.id.jw, R.id.jx, R.id.jy, R.id.jz, R.id.k0})
    public void onItemClick(View layout) {
        switch (layout.getId()) {
            case R.id.jt: {
                Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categoryLists.get(0));
                intent.putExtra("title", getResources().getString(R.string.download_file_file));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Files");
                break;
            }
            case R.id.ju: {
                Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categoryLists.get(1));
                intent.putExtra("title", getResources().getString(R.string.download_file_video));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Video");
                break;
            }
            case R.id.jv: {
                Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categoryLists.get(2));
                intent.putExtra("title", getResources().getString(R.string.download_file_music));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Music");
                break;
            }
            case R.id.jw: {
                Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categoryLists.get(3));
                intent.putExtra("title", getResources().getString(R.string.download_file_image));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Picture");
                break;
            }
            case R.id.jx: {
                Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categoryLists.get(4));
                intent.putExtra("title", getResources().getString(R.string.download_file_apk));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Apk");
                break;
            }
            // The Html row starts OfflinePageActivity with only a title and sends no list.
            case R.id.jy: {
                Intent intent = new Intent(getContext(), OfflinePageActivity.class);
                intent.putExtra("title", getResources().getString(R.string.download_file_html));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Html");
                break;
            }
            // The archive and Others rows share the download_file_other title but send different
            // lists (6 and 7) and log different labels.
            case R.id.jz: {
                Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categoryLists.get(6));
                intent.putExtra("title", getResources().getString(R.string.download_file_other));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "archive");
                break;
            }
            case R.id.k0: {
                Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categoryLists.get(7));
                intent.putExtra("title", getResources().getString(R.string.download_file_other));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Others");
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounting here makes the labels match the download list each time this screen returns
        // to the front.
        refreshCounts();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshCounts();
        }
    }
}
