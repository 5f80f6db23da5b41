/*
 * Declares the single hook through which a MembershipService receives its injected members.
 */
package kr.co.sysavan.bbsworld.presentation.service;

public interface MembershipService_GeneratedInjector {
  void injectMembershipService(MembershipService membershipService);
}
