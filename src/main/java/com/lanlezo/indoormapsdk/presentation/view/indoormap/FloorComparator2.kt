package com.lanlezo.indoormapsdk.presentation.view.indoormap

import com.mappedin.sdk.Map

// Orders maps by ascending floor.
internal class FloorComparator2<T> : Comparator<T> {
  /**
   * Same ordering as FloorComparator1; a non-Map argument throws ClassCastException.
   */
  override fun compare(a: T, b: T): Int = compareValues((a as Map).floor, (b as Map).floor)
}
