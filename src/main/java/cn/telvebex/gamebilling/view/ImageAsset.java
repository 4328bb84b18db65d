/*
 * Loads a bitmap from the app's assets and wraps it; load strips one leading slash from the path,
 * decodes the stream, and closes the stream even when decoding throws.
 */
package cn.telvebex.gamebilling.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从assets中读取的图片
 */
public class ImageAsset {

  private final Bitmap bitmap;

  private ImageAsset(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  /**
   * @param path 图片在assets中的路径，开头的"/"会被去掉
   * @throws IOException 图片不存在时
   */
  public static ImageAsset load(Context context, String path) throws IOException {
    InputStream in = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
    try {
      // BitmapFactory.decodeStream returns null for data it cannot decode, so getBitmap can then
      // return null.
      return new ImageAsset(BitmapFactory.decodeStream(in));
    } finally {
      in.close();
    }
  }

  public Bitmap getBitmap() {
    return bitmap;
  }
}
