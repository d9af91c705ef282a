package com.lanlezo.indoormapsdk.presentation.view.indoormap

import com.mappedin.sdk.Map

// Orders maps by ascending floor.
internal class FloorComparator1<T> : Comparator<T> {
  /**
   * Casts both arguments to Map, so a non-Map element throws ClassCastException.
   */
  override fun compare(a: T, b: T): Int = compareValues((a as Map).floor, (b as Map).floor)
}
