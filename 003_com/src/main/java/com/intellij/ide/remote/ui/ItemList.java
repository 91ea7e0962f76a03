package com.intellij.ide.remote.ui;

import com.intellij.ide.accessibility.ChannelHandler;
import com.intellij.ide.remote.ClientId2;
import com.intellij.ui.components.JBList;

import javax.swing.DefaultListModel;

/** The list of remote clients, over the panel's model; the channel is the one its entries are asked through. */
class ItemList extends JBList<ClientId2> {
  final ChannelHandler requestor;

  ItemList(DefaultListModel<ClientId2> model, long key, ChannelHandler requestor) {
    super(model);
    this.requestor = requestor;
  }
}
