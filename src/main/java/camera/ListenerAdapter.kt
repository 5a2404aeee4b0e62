/*
 * Routes one accept call by mType: 0 forwards the result to listener as an a_2 callback, 1 passes
 * it to an a1.e_2 through o and substitutes j0.e_2(-3) for a null result, and any other value
 * treats listener as a String key, removes the callbacks listed under it in j0.f_2.d and hands
 * each of them the result.
 */
package camera

import java.util.ArrayList
import java.util.Objects

import l0.a_2

class ListenerAdapter(
    val mType: Int,
    var listener: Any?
) : a_2<Any?> {

    /**
     * Mode 0 with no listener, so accept throws NullPointerException until listener is assigned.
     */
    constructor() : this(0, null)

    override fun accept(result: Any?) {
        when (mType) {
            0 -> Objects.requireNonNull(listener as a_2<Any?>?, "Listener is not set.")!!
                .accept(result)

            1 -> (listener as a1.e_2).o((result as j0.e_2?) ?: j0.e_2(-3))
            else -> {
                val value = result as j0.e_2?
                val listeners: ArrayList<*> = synchronized(j0.f_2.c) {
                    val pending = j0.f_2.d
                    val listenerList: ArrayList<*>? =
                        pending.get(listener as String) as ArrayList<*>?
                    if (listenerList == null) {
                        // Nothing is registered under this key.
                        return
                    }
                    // Remove the entry under the lock, then notify the listeners outside it.
                    pending.remove(listener as String)
                    listenerList
                }
                for (item in listeners) {
                    (item as a_2<Any?>).accept(value)
                }
            }
        }
    }
}
