/*
 * Robolectric tests that run dispatch tasks and callback dispatchers, chosen by kind number,
 * against work, notification, database, image-cache, font, React runtime and screen objects. Each
 * test builds a target, runs one dispatch directly on the test thread and checks the state it
 * leaves. d builds a DispatchRunnable and runs it in one step, and err turns a thrown exception
 * into a value.
 */
package app.camera

import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import app.camera.impl.CameraCallbackDispatcher
import app.notifee.core.ForegroundService
import app.tasks.DispatchRunnable
import camera.ListenerAdapter
import camera.MultiTask
import com.facebook.react.bridge.*
import com.swmansion.rnscreens.*
import coroutines.ResultSource
import futures.SettableResult
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import taskflow.BackgroundTask
import java.io.File
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
  val ctx = RuntimeEnvironment.getApplication()
  // Returns the exception the block threw, or null when it returns normally.
  fun err(b: () -> Any?) = runCatching { b() }.exceptionOrNull()
  fun d(t: Any?, k: Int, a: Any?) = DispatchRunnable(t, k, a).run()

  @Test
  fun workRunnables() {
    val id = model.WorkId("w")
    val p = work.WorkProcessor().apply { running += id }
    // Kind 11 removes the executed id from the processor's running set.
    d(p, 11, id); assertTrue(p.running.isEmpty())
    val r = work.WorkRunner()
    val f = SettableResult<Any?>()
    d(r, 12, f); assertFalse(f.isCancelled)
    // Kind 12 leaves f alone until the runner's own result future is cancelled, and then it
    // cancels f.
    r.resultFuture.cancel(true); d(r, 12, f); assertTrue(f.isCancelled)
    val got = ArrayList<Any?>()
    // With a null target, kind 13 just runs the given runnable.
    d(null, 13, Runnable { got += 13 })
    val t = trackers.ConstraintTracker<Any?>(true)
    val c = constraints.ConstraintController<Any?> { got += it }
    // The first controller switches the tracker to false, so the second sees the changed state,
    // which gives the list 13, then true, then false.
    d(listOf(constraints.ConstraintController<Any?> { got += it; t.currentState = false }, c), 14, t)
    assertEquals(listOf(13, true, false), got)
    val u = execution.ForegroundUpdater(androidx.work.ListenableWorker())
    val g = SettableResult<Any?>()
    // Before the updater's future is cancelled, kind 17 fails g, and the ExecutionException's
    // cause is an IllegalStateException.
    d(u, 17, g); assertTrue(err { g.get() }?.cause is IllegalStateException)
    val g2 = SettableResult<Any?>()
    u.future.cancel(true); d(u, 17, g2); assertTrue(g2.isCancelled)
    val w = androidx.work.impl.workers.ConstraintTrackingWorker()
    // Without d the worker's e ends cancelled; with d set to true, e's value is a
    // ConstraintsUnmetException.
    d(w, 21, f); assertTrue(w.e.isCancelled)
    val w2 = androidx.work.impl.workers.ConstraintTrackingWorker().apply { d = true }
    d(w2, 21, f); assertTrue(w2.e.value is errors.ConstraintsUnmetException)
  }

  @Test
  fun serialExecutorsGoOnPastAFailure() {
    val q = ArrayList<Runnable>()
    val order = ArrayList<Int>()
    for (e in listOf(androidx.appcompat.app.n_2 { q += it }, androidx.room.r_2 { q += it })) {
      e.execute { order += 1; throw RuntimeException() }
      e.execute { order += 2 }
      // While the first task is outstanding, only it is queued and the second waits.
      assertEquals(1, q.size)
      // The first task rethrows its RuntimeException, yet the second is still queued afterwards,
      // so both executors record 1 then 2.
      assertNotNull(err { q.removeAt(0).run() })
      q.removeAt(0).run()
    }
    assertEquals(listOf(1, 2, 1, 2), order)
  }

  @Test
  fun notifications() {
    val repo = app.notifee.core.database.a_2().apply { a["1"] = 1; a["2"] = 2; a["3"] = 3 }
    // Kind 24 removes a list of keys and kind 25 a single key, which leaves the map empty.
    d(repo, 24, listOf("1", "2")); d(repo, 25, "3"); assertTrue(repo.a.isEmpty())
    val ok = I4.h()
    val m = app.notifee.core.model.NotificationModel("n")
    assertSame(m, CameraCallbackDispatcher(m, 11, null).then(ok))
    val (c, f) = completer()
    CameraCallbackDispatcher(payload.NotificationPayload("p"), 0, c).then(ok)
    // The payload's id becomes the completer's result.
    assertEquals("p", f.get())
    val (c2, f2) = completer()
    val l = callbacks.ResultListener()
    val b = Bundle()
    CameraCallbackDispatcher(c2, 0, l).onComplete(null, b)
    // The bundle reaches both the listener and the completer's future.
    assertSame(b, l.result); assertSame(b, f2.get())
    val n = app.notifee.core.b_2()
    ok.addOnCompleteListener(CallbackDispatcher(0, n)); ok.complete("r", null)
    // Completing the task with r passes r on to n.a.
    assertEquals("r", n.a)
    assertEquals("id", CallbackDispatcher(0, "id").d(ok))
    val wk = app.notifee.core.Worker()
    // The dispatcher returns the NotifeeWorker tag and stores the completer on the worker.
    assertEquals("NotifeeWorker", CallbackDispatcher(19, wk).attachCompleter(c)); assertSame(c, wk.a)
    val e = Exception()
    val (c3, f3) = completer()
    // An error passed to onComplete fails the completer's future with that same exception.
    CallbackDispatcher(17, c3).onComplete(e, null); assertSame(e, error(f3))
    val s = Robolectric.buildService(ForegroundService::class.java).create().get()
    // onComplete with no error makes the service stop itself.
    CallbackDispatcher(0, s).onComplete(null, null); assertTrue(shadowOf(s).isStoppedBySelf)
  }

  @Test
  fun noBackupDatabase() {
    var made = false
    val cb = object : H0.a_2(1) { override fun b(db: SQLiteDatabase) { made = true } }
    val f: H0.c_2 = CallbackDispatcher(0, ctx)
    val db = f.f(H0.b_2(ctx, "n.db", cb)).getWritableDatabase()
    // The create callback runs, and the database lives in noBackupFilesDir under the given name.
    assertTrue(made); assertEquals(File(ctx.noBackupFilesDir, "n.db").path, db.path)
    // Null and empty names must both throw IllegalArgumentException.
    for (n in listOf(null, "")) assertTrue(err { f.f(H0.b_2(ctx, n, cb)) } is IllegalArgumentException)
  }

  @Test
  fun emojiWithoutProvider() {
    val cb = D4.R5_2()
    val pool = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())
    MultiTask(C.k_2(ctx), cb, pool, 8).run()
    // Kind 8 must fail the callback with a RuntimeException and shut the pool down.
    assertTrue(cb.a is RuntimeException && pool.isShutdown)
  }

  @Test
  fun imageCache() {
    val uri = Uri.parse("a://b")
    val k = l1.a_2(uri)
    val v = a2.g()
    val c = T1.d_2()
    c.g_2.a[k] = v; MultiTask(c, k, v, 7).run()
    // Kind 7 puts v into c.a under k, empties c.g_2.a and closes v.
    assertSame(v, c.a[k]); assertTrue(c.g_2.a.isEmpty() && v.closed)
    val v2 = a2.g()
    c.g_2.a[null] = v2; assertNotNull(err { MultiTask(c, null, v2, 7).run() })
    // With a null key the run throws, but the staged map is still emptied and the value is closed.
    assertTrue(c.g_2.a.isEmpty() && v2.closed)
    val p: r1.f_2 = CallbackDispatcher(0, uri)
    // The predicate accepts a key built from the same uri and rejects one built from Uri.EMPTY.
    assertTrue(p.apply_2(k)); assertFalse(p.apply_2(l1.a_2(Uri.EMPTY)))
  }

  @Test
  fun fonts() {
    val tv = TextView(ctx)
    d(fonts.FontCallback(tv), 20, Typeface.MONOSPACE); assertSame(Typeface.MONOSPACE, tv.typeface)
    val got = ArrayList<Any?>()
    ListenerAdapter(0, l0.a_2<Any?> { got += it }).accept(1)
    // An adapter built without arguments must throw NullPointerException on accept.
    assertTrue(err { ListenerAdapter().accept(1) } is NullPointerException)
    val e = a1.e_2()
    // Kind 1 given null is expected to leave -3 in e.a!!.a.
    ListenerAdapter(1, e).accept(null); assertEquals(-3, e.a!!.a)
    val r = j0.e_2(0)
    j0.f_2.d["k"] = arrayListOf(l0.a_2 { got += it }, l0.a_2 { got += it })
    ListenerAdapter(2, "k").accept(r); ListenerAdapter(2, "k").accept(r)
    // Kind 2 reaches the two listeners under k only on the first call, so got gains r twice
    // instead of four times, after the earlier 1.
    assertEquals(listOf(1, r, r), got)
  }

  @Test
  fun runtime() {
    val rc = ReactApplicationContext(ctx)
    val blob = com.facebook.react.modules.blob.BlobModule()
    // Kind 6 stores the React context on the blob module.
    d(rc, 6, blob); assertSame(rc, blob.a)
    val host = com.facebook.react.runtime.ReactHostImpl()
    val t = BackgroundTask<Any?>().apply { complete(null, Exception(), false) }
    d(host, 22, t); assertSame(t.getError(), host.a)
    // Kind 22 hands a failed task's error to the host, and a task that has not finished throws
    // IllegalStateException.
    assertTrue(err { d(host, 22, BackgroundTask<Any?>()) } is IllegalStateException)
    val later = BackgroundTask<Any?>()
    val s = List(4) { ResultSource<Any?>() }
    val x = Exception()
    d(Callable { t.apply { complete(1, null, false) } }, 23, s[0])
    // The source stays open until later finishes, because the copy waits as a continuation instead
    // of reading the result at once.
    d(Callable { later }, 23, s[1]); assertFalse(s[1].task.isComplete)
    later.complete(2, null, false)
    d(Callable<Any?> { throw CancellationException() }, 23, s[2])
    d(Callable<Any?> { throw x }, 23, s[3])
    assertEquals(listOf(1, 2), s.take(2).map { it.task.result })
    // A thrown CancellationException cancels the source, and any other exception becomes its
    // error, with the same instance kept.
    assertTrue(s[2].task.isCancelled); assertSame(x, s[3].task.getError())
    val f = SettableResult<Any?>()
    // Kind 27 runs the callable and sets its value, 5, on the future.
    d(f, 27, Callable { 5 }); assertEquals(5, f.get())
    val dm = P2.d_2()
    // Kind 6 with a MultiTask must leave dm.shown non-null.
    MultiTask(dm, Bundle(), Callback { }, 6).run(); assertNotNull(dm.shown)
    // The event name topChange maps to onChange.
    assertEquals("onChange", CallbackDispatcher(0, UIManager()).k("topChange"))
  }

  @Test
  fun screens() {
    val c = CustomSearchView()
    val s = SearchBarView()
    // Both views' b returns false, and both end up closed.
    assertFalse(CallbackDispatcher(14, c).b() || CallbackDispatcher(0, s).b())
    assertTrue(c.closed && s.closed)
    val n = ScreensShadowNode()
    val q = com.facebook.react.uimanager.q_2()
    CallbackDispatcher(0, n).g(q); assertSame(q, n.a)
    val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
    val st = ScreenStack()
    val w = ScreenFragmentWrapper()
    // Kind 1 of the filter writes the wrapper it is given, which sits in the stack, into ref.
    st.a += w; ResultFilter(ref, 1, st).invoke(w); assertSame(w, ref.element)
    val tab = com.swmansion.rnscreens.gamma.tabs.TabScreen()
    val icon = ColorDrawable()
    // Kind 19 sets the icon on the tab.
    d(tab, 19, icon); assertSame(icon, tab.a)
  }
}
