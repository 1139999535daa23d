package com.drarovan.musicbible.common.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentBackHelper {

	/**
	 * 让 Fragment 支持返回键
	 */
	public static boolean handleBackPressed(FragmentManager fragmentManager) {
		// getFragments can return null in older support libraries, hence the check.
		List<Fragment> fragments = fragmentManager.getFragments();
		if (fragments == null) {
			return false;
		}

		// 查看是否有 Fragment 要处理返回事件
		for (int i = fragments.size() - 1; i >= 0; i--) {
			if (isBackHandledBy(fragments.get(i))) {
				return true;
			}
		}

		// When no fragment consumed the event, pop the back stack before letting the activity
		// handle it.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			// 回到之前一个 Fragment
			fragmentManager.popBackStack();
			return true;
		}

		return false;
	}

	public static boolean handleFragmentBackPressed(Fragment fragment) {
		// Delegates through the fragment's manager so nested fragments handle back first.
		return handleBackPressed(fragment.getChildFragmentManager());
	}

	public static boolean handleActivityBackPressed(FragmentActivity activity) {
		return handleBackPressed(activity.getSupportFragmentManager());
	}

	/**
	 * 是否需要处理返回事件
	 */
	public static boolean isBackHandledBy(Fragment fragment) {
		// Only a visible, user-visible fragment implementing BackHandler is asked; onBackPressed
		// is called only after the other checks pass.
		return null != fragment && fragment.isVisible() && fragment.getUserVisibleHint()
				&& ((null != fragment && fragment instanceof BackHandler)
				&& ((BackHandler) fragment).onBackPressed());
	}

}
