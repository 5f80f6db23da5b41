/*
 * Declares an empty final class whose body has no members at all.
 */
package kr.co.sysavan.bbsworld;

public final class BBSWApp_ComponentTreeDeps {}
