// Stand-in for notifee's notification repository.
package app.notifee.core.database

class a_2 {
  val a = HashMap<String, Any?>()
  companion object {
    @JvmStatic fun g(repository: a_2, ids: List<String>) { ids.forEach { repository.a.remove(it) } }
    @JvmStatic fun a(repository: a_2, id: String) { repository.a.remove(id) }
  }
}
