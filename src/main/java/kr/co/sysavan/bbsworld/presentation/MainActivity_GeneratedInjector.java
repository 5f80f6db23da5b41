/*
 * Declares the method through which Dagger injects dependencies into a MainActivity instance.
 */
package kr.co.sysavan.bbsworld.presentation;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
