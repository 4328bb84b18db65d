/*
 * The base of every billing request. A concrete request gives its URL and handles the response in
 * onResponse. GET requests carry their params in the query, POST requests as a form body. sign
 * adds the signature of the method, the URL's path and the params under the signer key. execute
 * runs on a worker of the GameHttpClient that makeRequest handed the request to.
 */
package cn.telvebex.gamebilling.net;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Future;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.util.EntityUtils;

import cn.telvebex.sdk.common.Constants;
import cn.telvebex.sdk.common.ParamKeys;
import cn.telvebex.sdk.common.SdkUtils;

public abstract class BaseRequest
{
    protected static final String TAG = "BaseRequest";
    private static final long DEFAULT_TIMEOUT = 30000;

    protected RequestParams params;
    /** The client that runs this request, set by GameHttpClient.executeRequest. */
    GameHttpClient client;
    private Future<?> future;

    public BaseRequest()
    {
        this( new RequestParams() );
    }

    public BaseRequest( RequestParams p )
    {
        params = p;
    }

    /** The full URL of the request. */
    protected abstract String url();

    public String method()
    {
        return Constants.HTTP_POST;
    }

    protected HttpUriRequest generateRequest()
    {
        if ( Constants.HTTP_GET.equals( method() ) )
        {
            String query = URLEncodedUtils.format( params.getPairs(), Constants.ENCODING_UTF8 );
            return new HttpGet( query.length() == 0 ? url() : url() + ( url().contains( "?" ) ? "&" : "?" ) + query );
        }
        HttpPost post = new HttpPost( url() );
        post.setEntity( new UrlEncodedFormEntity( params.getPairs(), StandardCharsets.UTF_8 ) );
        return post;
    }

    public void sign( RequestSigner signer )
    {
        String signature = signer.sign( method(), URI.create( url() ).getPath(), System.currentTimeMillis(), params );
        params.put( ParamKeys.SIGNER_KEY, signature );
    }

    public void execute()
    {
        try
        {
            HttpResponse response = client.execute( generateRequest() );
            HttpEntity entity = response.getEntity();
            onResponse( response.getStatusLine().getStatusCode(), entity == null ? null : EntityUtils.toByteArray( entity ) );
        }
        catch ( IOException e )
        {
            SdkUtils.logInfo( TAG, "request failed: " + e );
        }
    }

    public long getTimeout()
    {
        return DEFAULT_TIMEOUT;
    }

    public void onTimeout()
    {
        if ( future != null )
        {
            future.cancel( true );
        }
    }

    public void onComplete()
    {
    }

    public void setFuture( Future<?> future )
    {
        this.future = future;
    }

    public abstract void onResponse( int responseCode, byte[] content );
}
