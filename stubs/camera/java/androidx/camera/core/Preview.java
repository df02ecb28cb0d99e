// Stand-in for CameraX (androidx.camera is not served here, and a camera is a device): only the
// members the app calls, with CameraX's names and signatures. See stubs/camera/README.md.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The stand-in draws no preview: the surface provider is only kept. */
public final class Preview extends UseCase {
  /** In CameraX it has onSurfaceRequested(SurfaceRequest); the stand-in never requests one. */
  public interface SurfaceProvider {}

  @Nullable
  private SurfaceProvider surfaceProvider;

  private Preview() {}

  public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
    this.surfaceProvider = surfaceProvider;
  }

  public static final class Builder {
    @NonNull
    public Preview build() {
      return new Preview();
    }
  }
}
