// Stand-in for notifee's core: task callbacks, the block-state receiver, the foreground service and the worker.
package app.notifee.core

import android.app.Service
import android.content.Intent
import android.os.Bundle
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.notifee.core.model.NotificationModel
import callbacks.ResultListener
import payload.NotificationPayload

class b_2 {
  var a: Any? = null
  companion object {
    @JvmStatic fun a(target: b_2, task: I4.h) { target.a = task.a }
    @JvmStatic fun a(id: String, task: I4.h): Any? = if (task.b == null) id else null
  }
}

object c_2 {
  @JvmStatic fun a(model: NotificationModel?, extras: Bundle?, task: I4.h): Any? = task.b ?: model
  @JvmStatic fun a(payload: NotificationPayload?, completer: CallbackToFutureAdapter.Completer<Any?>?, task: I4.h): Any? {
    val error = task.b
    if (error != null) completer?.setException(error) else completer?.set(payload?.id)
    return null
  }
}

object BlockStateBroadcastReceiver {
  @JvmStatic fun a(completer: CallbackToFutureAdapter.Completer<Any?>?, listener: ResultListener?, error: Exception?, bundle: Bundle?) {
    if (error != null) {
      completer?.setException(error)
    } else {
      listener?.onResult(bundle)
      completer?.set(bundle)
    }
  }

  @JvmStatic fun a(completer: CallbackToFutureAdapter.Completer<Any?>, error: Exception?, result: Void?) {
    if (error != null) completer.setException(error) else completer.set(result)
  }
}

class ForegroundService : Service() {
  override fun onBind(intent: Intent?) = null
  companion object {
    @JvmStatic fun a(service: ForegroundService, error: Exception?, result: Void?) = service.stopSelf()
  }
}

class Worker {
  var a: CallbackToFutureAdapter.Completer<Any?>? = null
  companion object {
    @JvmStatic fun a(worker: Worker, completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
      worker.a = completer
      return "NotifeeWorker"
    }
  }
}
