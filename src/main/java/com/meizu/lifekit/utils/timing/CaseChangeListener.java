/*
 * Receives outcomes of AlinkCaseWrapper case changes and list refreshes.
 */
package com.meizu.lifekit.utils.timing;

public interface CaseChangeListener {
      public void onChangeFailed();
      public void onChangeSuccess();
      public void onRefreshFailed();
      public void onRefreshSuccess();
}
