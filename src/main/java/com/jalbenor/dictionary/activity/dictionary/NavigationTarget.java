package com.jalbenor.dictionary.activity.dictionary;

/**
 * Opens the target of a menu item id.
 */
public interface NavigationTarget {

  void navigate(int id, boolean keepMenuOpen);

}
