/*
 * Holds the JPush message permission name as a string constant.
 */
package com.cyvimex.xjjbbs;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE=".permission.JPUSH_MESSAGE";
  }
}
