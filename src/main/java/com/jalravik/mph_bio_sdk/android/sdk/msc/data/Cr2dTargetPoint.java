/*
 * Holds one CR2D challenge target: the position and show flag from Cr2dPoint, plus a radius, a
 * number and whether it is the current target. toString renders all six values.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/**
 * Target point of a CR2D challenge
 */
public class Cr2dTargetPoint extends Cr2dPoint {
  public int radius;
  public int number;
  public boolean current;

  /**
   * Assigns the inherited x, y and show fields directly, so Cr2dPoint has to keep them visible to
   * subclasses.
   */
  public Cr2dTargetPoint(final int x, final int y, final int radius, final boolean show, final int number, final boolean current) {
    this.x = x;
    this.y = y;
    this.radius = radius;
    this.show = show;
    this.number = number;
    this.current = current;
  }

  public int getNumber() {
    return number;
  }

  public int getRadius() {
    return radius;
  }

  public boolean isCurrent() {
    return current;
  }

  @Override
  public String toString() {
    return String.format("Cr2dTargetPoint{x: %s, y: %s, show: %s, radius: %s, number: %s, current: %s}", x, y, show, radius, number, current);
  }
}
