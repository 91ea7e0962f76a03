// Stand-in for the host platform: a property delegate stored in a UserDataHolder under a key named after the property.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private val userDataKeys = ConcurrentHashMap<String, Key<*>>()

@Suppress("UNCHECKED_CAST")
fun <T> userData(): ReadWriteProperty<UserDataHolder, T?> = object : ReadWriteProperty<UserDataHolder, T?> {
  private fun key(property: KProperty<*>) = userDataKeys.getOrPut(property.name) { Key.create<T>(property.name) } as Key<T>
  override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T? = thisRef.getUserData(key(property))
  override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T?) = thisRef.putUserData(key(property), value)
}
