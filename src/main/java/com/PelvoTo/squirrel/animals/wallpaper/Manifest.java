/*
 * Exposes the package's C2D_MESSAGE permission name as a constant.
 */
package com.PelvoTo.squirrel.animals.wallpaper;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.PelvoTo.squirrel.animals.wallpaper.permission.C2D_MESSAGE";
  }
}
