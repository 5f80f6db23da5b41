/*
 * Supplies the class-name string for KeyModule's lazy map key, alongside a field typed as
 * WebViewViewModel.
 */
package kr.co.sysavan.bbsworld.presentation.ui.webview;

public final class WebViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.webview.WebViewViewModel";

  static WebViewViewModel keepFieldType;
}
