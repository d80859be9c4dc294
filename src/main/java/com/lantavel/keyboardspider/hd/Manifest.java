package com.lantavel.keyboardspider.hd;

/**
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.lantavel.keyboardspider.hd.permission.C2D_MESSAGE";
  }
}
