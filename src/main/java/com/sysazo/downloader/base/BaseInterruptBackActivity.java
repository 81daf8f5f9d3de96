/*
 * Activity that turns Back into a global back event, which top-level BaseFragments handle, instead
 * of finishing.
 */
package com.sysazo.downloader.base;

import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;

public abstract class BaseInterruptBackActivity extends BaseActivity {

	@Override
	public void onBackPressed() {
		EventUtil.post(EventConstants.EVT_GLOBAL_BACK);
	}
}
