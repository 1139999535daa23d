package com.drarovan.musicbible.common.fragment;

/**
 * Fragment 需要支持返回事件的接口
 *
 */
public interface BackHandler {

	/**
	 * 当点击返回键的时候处理
	 * 
	 * @return 如果已经处理的话返回true，否则返回false.
	 */
	boolean onBackPressed();
}
