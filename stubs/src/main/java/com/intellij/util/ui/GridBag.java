// Stands in for the host platform: grid-bag constraints filled row by row with default anchor, weight and fill.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBag extends GridBagConstraints {
  private int defaultAnchor = CENTER;
  private double defaultWeightX;
  private int defaultFill = NONE;

  public GridBag() {
    gridy = -1;
  }

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  public GridBag setDefaultFill(int fill) {
    defaultFill = fill;
    return this;
  }

  public GridBag nextLine() {
    gridy++;
    gridx = 0;
    anchor = defaultAnchor;
    weightx = defaultWeightX;
    fill = defaultFill;
    insets = new Insets(0, 0, 0, 0);
    return this;
  }

  public GridBag insetTop(int top) {
    insets.top = top;
    return this;
  }

  public GridBag insetBottom(int bottom) {
    insets.bottom = bottom;
    return this;
  }
}
