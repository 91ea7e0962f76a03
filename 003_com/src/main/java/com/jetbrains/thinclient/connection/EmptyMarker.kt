/*
 * Declares EmptyMarker, a class with no declared members or parameters.
 */
package com.jetbrains.thinclient.connection

class EmptyMarker
