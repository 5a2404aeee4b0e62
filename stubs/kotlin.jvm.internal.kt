// Stand-in for the Kotlin runtime's object reference holder.
package kotlin.jvm.internal

class r_2 { @JvmField var a: Any? = null }
