// Stand-in for CameraX (androidx.camera is not served here, and a camera is a device): only the
// members the app calls, with CameraX's names and signatures. See stubs/camera/README.md.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One camera. Binding attaches the use cases (ImageAnalysis then delivers frames); unbindAll or
 * the owner's ON_DESTROY detaches them. Call from the main thread.
 */
public final class ProcessCameraProvider {
  private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

  private final List<UseCase> bound = new ArrayList<>();
  private boolean torch;
  private final CameraControl control = on -> {
    torch = on;
    return Futures.immediateFuture(null);
  };
  private final Camera camera = () -> control;

  private ProcessCameraProvider() {}

  @NonNull
  public static ListenableFuture<ProcessCameraProvider> getInstance(@NonNull Context context) {
    return Futures.immediateFuture(INSTANCE);
  }

  @NonNull
  public Camera bindToLifecycle(@NonNull LifecycleOwner lifecycleOwner,
      @NonNull CameraSelector cameraSelector, @NonNull UseCase... useCases) {
    List<UseCase> these = Arrays.asList(useCases);
    for (UseCase u : these) {
      if (!bound.contains(u)) {
        bound.add(u);
        u.onStateAttached();
      }
    }
    lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
      if (event == Lifecycle.Event.ON_DESTROY) {
        for (UseCase u : these) {
          if (bound.remove(u)) u.onStateDetached();
        }
      }
    });
    return camera;
  }

  public void unbindAll() {
    for (UseCase u : bound) u.onStateDetached();
    bound.clear();
  }
}
