/*
 * View contract for side navigation: select an item by id, set a bottom menu resource, and lock,
 * close or toggle the sidebar.
 */
package com.jalnenix.common.base.navigation.sidenavigation;

import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;

public interface NavigationContract$View {
  void selectItem(@IdRes int itemId);

  void lockSidebar(boolean locked);

  void setBottomMenu(@MenuRes int menuResId);

  void closeSidebar();

  void toggleSidebar();
}
