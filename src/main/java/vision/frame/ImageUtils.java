/*
 * Singleton helpers that choose an ImageFrame's payload by its format code. toImageWrapper wraps
 * the bitmap, the byte buffer or the media image in an ObjectWrapper and throws MlKitException
 * with code 3 for any other format. getAllocationSize estimates the payload's byte size with the
 * same split by format and returns 0 for unknown formats. The codes follow the per-case comments:
 * -1 bitmap, 17 NV21, 842094169 YV12 and 35 YUV_420_888.
 */
package vision.frame;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.mlkit.common.MlKitException;

import java.nio.ByteBuffer;

import vision.input.ImageFrame;

/**
 * Common utilities for processing images.
 */
@KeepForSdk
public class ImageUtils {
  private static final GmsLogger logger = new GmsLogger("MLKitImageUtils", "");

  /**
   * Created eagerly; with the constructor private, getInstance always returns this one object.
   */
  private static ImageUtils instance = new ImageUtils();

  @KeepForSdk
  public static ImageUtils getInstance() {
    return instance;
  }

  private ImageUtils() {
  }

  /** Creates an ObjectWrapper depending on the source image format. */
  @KeepForSdk
  public IObjectWrapper toImageWrapper(ImageFrame image) throws MlKitException {
    switch(image.getFormat()) {
      case -1: // bitmap
        // checkNotNull throws when a frame marked as a bitmap holds no bitmap; the byte buffer
        // case below does the same.
        return ObjectWrapper.wrap(Preconditions.checkNotNull(image.getBitmap()));
      case 17: // NV21
      case 842094169: // YV12
        return ObjectWrapper.wrap(Preconditions.checkNotNull(image.getByteBuffer()));
      case 35: // YUV_420_888
        // Unlike the other cases, the media image is wrapped without a null check.
        return ObjectWrapper.wrap(image.getMediaImage());
      default:
        int format = image.getFormat();
        throw new MlKitException("Unsupported image format: " + format, 3);
    }
  }


  /**
   * Returns the total allocated size of an image, or 0 for an unsupported format.
   *
   * @param image an {@link ImageFrame} object
   */
  @KeepForSdk
  public int getAllocationSize(ImageFrame image) {
    int size = 0;
    switch (image.getFormat()) {
      case -1: // bitmap
        Bitmap bitmap = Preconditions.checkNotNull(image.getBitmap());
        size = bitmap.getAllocationByteCount();
        break;

      case 842094169: // YV12
      case 17: // NV21
        ByteBuffer buffer = Preconditions.checkNotNull(image.getByteBuffer());
        // The limit, not the capacity, is used, so only bytes up to the buffer's limit are
        // counted.
        size = buffer.limit();
        break;

      case 35: // YUV_420_888
        Image.Plane[] planes = Preconditions.checkNotNull(image.getPlanes());
        // The first plane's limit is scaled by 3/2 to cover the two smaller chroma planes of 4:2:0
        // data; for example 307200 bytes gives 460800.
        size = planes[0].getBuffer().limit() * 3 / 2;
        break;

      default:
        break;
    }
    return size;
  }

}
