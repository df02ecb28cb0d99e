// Stand-in for CameraX (androidx.camera is not served here, and a camera is a device): only the
// members the app calls, with CameraX's names and signatures. See stubs/camera/README.md.
package androidx.camera.core.impl.utils.futures;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class Futures {
  private Futures() {}

  /** A future that is already done with value. */
  @NonNull
  public static <V> ListenableFuture<V> immediateFuture(@Nullable V value) {
    return new ListenableFuture<V>() {
      @Override public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
      }
      @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
      @Override public boolean isCancelled() { return false; }
      @Override public boolean isDone() { return true; }
      @Override public V get() { return value; }
      @Override public V get(long timeout, TimeUnit unit) { return value; }
    };
  }
}
