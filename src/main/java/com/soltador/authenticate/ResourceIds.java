/*
 * Holds one resource id, bearingSpinner, as a fixed int constant.
 */
package com.soltador.authenticate;

public final class ResourceIds {
  public static final int bearingSpinner = 2131296593;
}
