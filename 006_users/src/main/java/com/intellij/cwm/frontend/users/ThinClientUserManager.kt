package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

class ThinClientUserManager(project: Project) : UserManager(project) {
  companion object {
    private val logger = Logger.getInstance(ThinClientUserManager::class.java) 

    // per-position keys used when unpacking the encoded string table
    private val CHUNK_KEYS = intArrayOf(47, 47, 11, 40, 78, 73, 87)

    // key shift selected by the first character of an encoded string
    private val KEY_SHIFTS = intArrayOf(
      7, 178, 252, 120, 207, 117, 126, 65, 81, 209, 237, 72, 97, 101, 118, 119,
      127, 107, 48, 87, 225, 241, 14, 1, 193, 170, 142, 152, 245, 130, 164, 79,
      61, 16, 111, 71, 229, 182, 249, 73, 123, 186, 141, 9, 161, 105, 93, 80,
      34, 198, 145, 68, 6, 156, 163, 31, 58, 146, 243, 28, 137, 219, 155, 42,
      25, 67, 102, 113, 250, 59, 187, 122, 110, 240, 100, 24, 168, 184, 22, 47,
      255, 176, 136, 212, 160, 116, 40, 199, 190, 244, 13, 30, 202, 109, 135, 91,
      106, 204, 74, 129, 131, 44, 104, 138, 162, 33, 174, 64, 181, 57, 35, 157,
      144, 188, 26, 15, 159, 36, 147, 96, 88, 4, 218, 124, 169, 41, 92, 139,
      66, 200, 121, 99, 224, 179, 239, 195, 234, 114, 165, 154, 246, 133, 191, 216,
      238, 50, 140, 177, 196, 18, 23, 12, 70, 11, 21, 220, 37, 85, 233, 143,
      148, 230, 20, 210, 103, 180, 108, 231, 94, 75, 62, 151, 54, 189, 185, 5,
      134, 228, 206, 84, 183, 38, 205, 32, 153, 173, 254, 166, 115, 53, 253, 2,
      98, 227, 221, 150, 52, 242, 3, 43, 86, 51, 213, 158, 171, 76, 63, 167,
      203, 217, 149, 27, 222, 10, 45, 211, 78, 248, 49, 201, 215, 90, 125, 214,
      223, 77, 208, 46, 232, 56, 226, 89, 192, 95, 8, 83, 19, 39, 112, 128,
      194, 17, 236, 69, 29, 82, 172, 251, 60, 175, 247, 55, 235, 197, 132, 0)

    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(31)

    // the string table is stored as two packed segments of length-prefixed chunks
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(31)
      var count = 0
      for ((packed, firstLength, key) in listOf(Triple("", 7, 110), Triple("", 8, 17))) {
        var offset = -1
        var length = firstLength
        while (true) {
          offset++
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (index in chars.indices) {
            chars[index] = (chars[index].code xor (key xor CHUNK_KEYS[index % 7])).toChar()
          }
          result[count++] = String(chars).intern()
          offset += length
          if (offset >= packed.length) break
          length = packed[offset].code
        }
      }
      return result
    }

    // strings are kept encoded and decoded on first use
    private fun decryptString(slotKey: Int, charKey: Int, seed: Int): String {
      val slot = (slotKey xor seed xor 0x358) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = charKey xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }

  private lateinit var model: UserModel

  internal fun bindWithModel(userModel: UserModel) {
    model = userModel

    connectableUsers.view(serviceLifetime) { connectableUserLifetime, _, connectableUser ->
      val props = model.userProperties[connectableUser.user.userId] ?: return@view
      props.connected.flowInto(connectableUserLifetime, connectableUser.connected)
    }

    model.users.view(serviceLifetime) { userLifetime, _, user ->
      registerUser(userLifetime, user.sanitizeUser())
    }

    model.followers.view(serviceLifetime) { followerLifetime, _, userId ->
      val user = model.users[userId]
                 ?: error(decryptString(868673867, 868670735, 60697346501148L.toInt()) + userId +
                          decryptString(868673876, 868652228, 60697346501148L.toInt()))
      if (logger.isDebugEnabled) logger.debug(decryptString(868673877, -868671532, 60697346501148L.toInt()) +
                                              user.userId.clientIdValue +
                                              decryptString(868673878, -868668714, 60697346501148L.toInt()) +
                                              user.name)

      followersList.addUnique(followerLifetime, user)
    }

    model.follow.advise(serviceLifetime) { userId ->
      if (userId == null) {
        if (logger.isDebugEnabled) logger.debug(decryptString(-1082641459, -1082631796, 70603884736646L.toInt()))
      }
      else {
        if (logger.isDebugEnabled) logger.debug(decryptString(-1082641462, 1082633022, 70603884736646L.toInt()) + userId)
      }
      leadProperty.value = userId?.let { model.users[it] }
    }

    model.followingRequest.advise(serviceLifetime) { followingRequest ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise

      val user = model.users[followingRequest.userId]
                 ?: error(decryptString(1652583930, -1652569809, 17555183922868L.toInt()) + followingRequest.userId +
                          decryptString(1652583931, -1652579881, 17555183922868L.toInt()))
      if (logger.isDebugEnabled) logger.debug(decryptString(1652583924, -1652562556, 17555183922868L.toInt()) +
                                              user.userId.clientIdValue +
                                              decryptString(1652583925, 1652575534, 17555183922868L.toInt()) +
                                              user.name)
      UserNotifications.askForFollowOtherUser(project, user, followingRequest.force) { startFollowing(user) }
    }

    model.stopFollowingRequest.advise(serviceLifetime) { userId ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise

      if (me.value?.userId != userId) error(decryptString(-1488615248, 1488597175, 8665755388915L.toInt()))
      if (lead.value != null) {
        if (logger.isDebugEnabled) logger.debug(decryptString(-1488615241, -1488612934, 8665755388915L.toInt()))
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    model.followingRetarget.advise(serviceLifetime) { followingRetarget ->
      UserNotifications.showFollowingRetargetNotification(
        project, followingRetarget.fromUser, followingRetarget.toUser)
    }

    application.invokeLater { sessionEnabledProperty.set(true) }
  }

  private fun RdUserModel.sanitizeUser(): RdUserModel {
    return RdUserModel(
      userId,
      name.replace(RdConstants.notAllowedNameCharactersRegex, ""),
      colorBucket)
  }

  override fun jumpTo(user: RdUserModel) {
    if (logger.isDebugEnabled) logger.debug(decryptString(-1292612848, -1292605497, 106647040313421L.toInt()) + user.userId)
    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    model.follow.value = model.users.entries.singleOrNull { it.value == user }?.key
    recentLead = Property(lead.value)
  }

  override fun stopFollowing() {
    val previousLead = Property(lead.value)
    model.follow.value = null
    recentLead = previousLead
  }

  override fun requestFollowing(user: RdUserModel, force: Boolean) {
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  override fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  override fun getUserById(id: RdUserId): RdUserModel? = model.users[id]

  override fun getUserProperties(user: RdUserModel): RdUserProperties? =
    model.userProperties[user.userId]

  override val cwmActionsAllowed: Boolean
    // actions over other users should be disallowed on the client only for the controller
    get() = FrontendProcessInfo.isController().not()

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    val value = ThinClientUnattendedHostControlHost.getInstance().session.value
                ?: return super.createUserActions(user)
    val unattendedModel = value.model ?: return super.createUserActions(user)
    // the kick action is offered only for non-host users while a controller session is active
    val controllerSession = unattendedModel.session?.value
    return when {
      controllerSession != null && !user.isHost -> super.createUserActions(user) +
        listOf(
          Separator(),
          createKickAction(controllerSession, user),
        )
      else -> super.createUserActions(user)      
    }
  }
}
