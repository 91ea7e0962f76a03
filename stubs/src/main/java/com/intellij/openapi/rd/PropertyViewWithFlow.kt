// Stand-in for the host platform: a property view that also offers its changes and a flow of its values.
package com.intellij.openapi.rd

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.flow.Flow

interface IPropertyViewWithFlow<T> : IPropertyView<T> {
  override val change: ISource<T>
  fun asFlow(): Flow<T>
}
