package com.lanlezo.indoormapsdk.presentation.view.indoormap

import com.mappedin.sdk.Map

// Orders maps by ascending floor.
internal class FloorComparator3<T> : Comparator<T> {
  /**
   * If either argument is not a Map, this throws ClassCastException.
   */
  override fun compare(a: T, b: T): Int = compareValues((a as Map).floor, (b as Map).floor)
}
