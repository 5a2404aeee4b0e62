// Stand-in for a SwipeRefreshLayout listener type that the callback object carries.
package androidx.swiperefreshlayout.widget

interface k_2
