package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

/** A user of the session that may be connected or not. */
class ConnectableUser(val user: RdUserModel) {
  val connected: Property<Boolean> = Property(false)
}

/** The users of a collaboration session in a project: who is here, who follows whom, and the actions over them. */
abstract class UserManager(val project: Project) : LifetimedService() {
  val users: ViewableList<RdUserModel> = ViewableList()
  val connectableUsers: ViewableList<ConnectableUser> = ViewableList()
  protected val followersList: ViewableList<RdUserModel> = ViewableList()
  val followers: ViewableList<RdUserModel> get() = followersList
  protected val leadProperty: Property<RdUserModel?> = Property(null)
  /** The user this one follows. */
  val lead: IPropertyView<RdUserModel?> get() = leadProperty
  /** This client's own user. */
  val me: IPropertyView<RdUserModel?> = Property(null)
  /** The lead before the last change of following. */
  var recentLead: Property<RdUserModel?> = Property(null)
  protected val sessionEnabledProperty: Property<Boolean> = Property(false)
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty

  /** Adds [user] while [lifetime] lasts. */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    users.add(user)
    if (user.userId.clientIdValue == ClientId.current.value) (me as Property).value = user
    val connectable = ConnectableUser(user)
    connectableUsers.add(connectable)
    lifetime.onTermination {
      users.remove(user)
      connectableUsers.remove(connectable)
      if (me.value == user) (me as Property).value = null
    }
  }

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  abstract fun getUserById(id: RdUserId): RdUserModel?
  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** Whether actions over other users are offered here. */
  open val cwmActionsAllowed: Boolean get() = true

  /** The actions offered over [user]: none over oneself. */
  open fun createUserActions(user: RdUserModel): List<AnAction> = emptyList()

  companion object {
    @JvmStatic fun getInstance(project: Project): UserManager = project.service()
  }
}

/** Whether this is the host's own user. */
val RdUserModel.isHost: Boolean get() = userId.clientIdValue == ClientId.localId.value

/** Marks following requests this client makes itself, so that its own handlers skip them. */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }
  val isLocalChange: Boolean get() = local.get()

  fun using(action: () -> Unit) {
    local.set(true)
    try { action() } finally { local.set(false) }
  }
}
