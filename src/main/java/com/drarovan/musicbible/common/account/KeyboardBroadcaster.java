/*
 * Sends a broadcast Intent with the ACTION_DOWN_KEYBOARD action through the caller's Context, so
 * every receiver registered for that action gets it. The sender is a lazily built singleton,
 * created under double-checked locking.
 */
package com.drarovan.musicbible.common.account;

import android.content.Context;
import android.content.Intent;

/**
 * 广播通知收起键盘
 */
public class KeyboardBroadcaster {

  // 广播名字
  public static final String ACTION_DOWN_KEYBOARD = "action_down_keyboard";

  /**
   * volatile so other threads never see a partly constructed instance through the unlocked first
   * check.
   */
  private static volatile KeyboardBroadcaster instance;

  private KeyboardBroadcaster() {
  }

  public static KeyboardBroadcaster getInstance() {
    if (instance == null) {
      synchronized (KeyboardBroadcaster.class) {
        if (instance == null) {
          instance = new KeyboardBroadcaster();
        }
      }
    }
    return instance;
  }

  /**
   * 发送广播
   *
   * @param context Activity
   */
  public void broadcastDownKeyboard(Context context) {
    // Carries no extras and no target package; only the action matters.
    Intent intent = new Intent(ACTION_DOWN_KEYBOARD);
    context.sendBroadcast(intent);
  }

}
