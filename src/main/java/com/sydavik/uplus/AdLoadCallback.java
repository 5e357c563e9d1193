package com.sydavik.uplus;

import java.util.List;

/** Ad 加载回调类 */
public interface AdLoadCallback {

  /**
   * Results arrive grouped as a list of AdSlotConfig lists.
   */
  void onSuccess(List<List<AdSlotConfig>> ads);

  void onError(int code, String msg);
}
