/*
 * ARouter provider contract with a single no-argument method, startBmDetailsActivity, that
 * implementations supply.
 */
package com.torvenix.gamevideo.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISkill extends IProvider {

  public  void startBmDetailsActivity();
}
