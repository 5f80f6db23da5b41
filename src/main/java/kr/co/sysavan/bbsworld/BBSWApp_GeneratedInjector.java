/*
 * Declares one method for injecting a BBSWApp; SingletonC in BBSWApp_HiltComponents implements it.
 */
package kr.co.sysavan.bbsworld;

public interface BBSWApp_GeneratedInjector {
  void injectBBSWApp(BBSWApp bBSWApp);
}
