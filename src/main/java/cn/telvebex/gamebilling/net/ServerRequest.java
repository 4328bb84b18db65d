/*
 * Handles GET responses by passing 2xx bodies that have content to onContent and logging a
 * localized error message for everything else.
 */
package cn.telvebex.gamebilling.net;

import cn.telvebex.sdk.common.SdkUtils;
import cn.telvebex.sdk.common.ResourceUtils;

public abstract class ServerRequest extends BaseRequest
{
    public ServerRequest()
    {
        super();
    }
    
    public ServerRequest( RequestParams p )
    {
    	super( p );
    }
    
    @Override
    public String method()
    {
        return "GET";
    }

    /**
     * Reports an error of the server response or of handling its content.
     * The default implementation of this method is to log the error.
     * 
     * @param message
     *            The error message to report.
     */
    public void logError( String message )
    {
        SdkUtils.logInfo( "ServerException", message );
    }

    @Override
    public void onResponse( int responseCode, byte[] content )
    {
        String errorString = ResourceUtils.getString("gc_unknown_server_error");
        // A 2xx status with null content counts as a failure and is logged with the generic
        // message.
        if ( responseCode >= 200 && responseCode < 300 && content != null )
        {
            onContent( content );
        }
        else
        {
            // Only 404 has its own message; any other status, such as 500, keeps the
            // unknown-server-error text.
            switch ( responseCode )
            {
                case 404:
                    errorString = ResourceUtils.getString("gc_file_not_found");
                    break;
            }
            logError( errorString );
        }
    }

    protected abstract void onContent( byte[] content );

}
