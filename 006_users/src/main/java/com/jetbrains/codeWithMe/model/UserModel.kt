/*
 * Defines the user messages that are shared across the session. These are value types for ids,
 * users, properties and following requests, plus one model that holds the live maps, lists,
 * property and signals.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

data class RdUserId(val clientIdValue: String)

/**
 * Data-class equality covers all three fields, so a renamed user is a different value to removal
 * by equality, as in UserManager.
 */
data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

class RdUserProperties(val connected: IPropertyView<Boolean>)

/**
 * With force set, UserNotifications accepts the request without asking.
 */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

class RdUserFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

/** The users of a session as the host and the clients share them. */
class UserModel {
  val users: ViewableMap<RdUserId, RdUserModel> = ViewableMap()
  val userProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()
  /**
   * Holds ids, while UserManager.followers holds whole user models.
   */
  val followers: ViewableList<RdUserId> = ViewableList()
  /** The user this client follows, if any. */
  val follow: Property<RdUserId?> = Property(null)
  /**
   * Signals carry one-off events and keep no value.
   */
  val followingRequest: Signal<RdUserFollowingRequest> = Signal()
  val stopFollowingRequest: Signal<RdUserId> = Signal()
  val followingRetarget: Signal<RdUserFollowingRetarget> = Signal()
  val jumpTo: Signal<RdUserId> = Signal()
}

