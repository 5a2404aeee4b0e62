package results

class CompleterCallback(val completer: S.i_2, val runtime: Any?, val kind: Int, val flag: Boolean) {
  fun onSuccess(value: Any?) = completer.a(value)
  fun onFailure(error: Throwable) = completer.b(error)
}
