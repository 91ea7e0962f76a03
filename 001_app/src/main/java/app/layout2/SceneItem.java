/*
 * Record keyed by a final name. The constructor sets no other field, so each stays null until
 * package code assigns it.
 */
package app.layout2;

import app.layout.EdgeStyle;
import app.layout.NodeStyle;

/**
 * Holds the items registered under one name.
 */
final class SceneItem {

  final String name;

  StyleInfo styleInfo;

  LabelInfo labelInfo;

  PortInfo portInfo;

  HandleFactory edgeInfo;

  GroupInfo groupInfo;

  EdgeStyle edgeStyle;

  NodeStyle nodeStyle;

  SceneItem(String name) {
    this.name = name;
  }
}
