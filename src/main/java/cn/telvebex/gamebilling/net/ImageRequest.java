/*
 * Decodes a successful server response body as a bitmap and hands it to onBitmapLoaded, which
 * subclasses override; bytes that do not decode are logged as an error instead.
 */
package cn.telvebex.gamebilling.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.telvebex.sdk.common.ResourceUtils;

public abstract class ImageRequest extends ServerRequest
{
    public void onBitmapLoaded( Bitmap bitmap ){}
    
    @Override
    protected void onContent( byte[] content )
    {
        Bitmap bitmap = BitmapFactory.decodeByteArray( content, 0, content.length );
        if ( bitmap != null )
        {
            onBitmapLoaded( bitmap );
        }
        else
        {
            logError( ResourceUtils.getString("gc_bitmap_decode_error") );
        }
    }

}
