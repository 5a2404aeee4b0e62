// Stand-in for React Native's UI manager: the themed context, its event dispatcher, UI blocks and resolvers.
package com.facebook.react.uimanager

import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext

/** Queues events; one that may coalesce replaces a queued event of the same name and view. */
class EventDispatcher {
  val events = ArrayList<m3.f_2>()

  fun a(event: m3.f_2) {
    val i = events.indexOfFirst {
      it.canCoalesce() && event.canCoalesce() && it.getEventName() == event.getEventName() && it.viewTag == event.viewTag
    }
    // Only queues events and never sends them to JavaScript, and it ignores the coalescing key
    // that React Native also compares.
    if (i >= 0) events[i] = event else events.add(event)
  }
}

class P_2(base: Context, val surfaceId: Int = 1) : ReactApplicationContext(base) {
  val eventDispatcher = EventDispatcher()
}

fun interface V_2 { fun k(p1: String?): String? }
fun interface Z_2 { fun g(p1: q_2?) }

class q_2
