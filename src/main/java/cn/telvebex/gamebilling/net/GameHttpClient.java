/*
 * An HTTP client for billing requests that asks for gzip, inflates gzip responses as they are
 * read, signs each request, and runs it on a small thread pool. executeRequest wraps a request in
 * a worker task that arms a main-thread timeout, signs and executes, then cancels the timeout and
 * posts completion. If the timeout fires first, onTimeout runs and completion is posted from
 * there. Each constructor call also builds a new thread-safe connection manager and stores it in a
 * static field shared by the class.
 */
package cn.telvebex.gamebilling.net;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.sdk.common.SdkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HttpContext;

public class GameHttpClient extends DefaultHttpClient
{
    private static final int CORE_POOL_SIZE = 2;
    private static final int MAX_POOL_SIZE = 4;
    private static final int KEEP_ALIVE_SECONDS = 30;
    /**
     * Registers plain HTTP on port 80 and HTTPS on port 443; it is called inside the constructor's
     * super call, so it runs before any instance fields are set.
     */
    static final ClientConnectionManager createConnectionManager()
    {
        SchemeRegistry supportedSchemes = new SchemeRegistry();
        supportedSchemes.register( new Scheme( "http", PlainSocketFactory.getSocketFactory(), 80 ) );
        supportedSchemes.register( new Scheme( "https", SSLSocketFactory.getSocketFactory(), 443 ) );
        connectionManager = new ThreadSafeClientConnManager( new BasicHttpParams(), supportedSchemes );
        return connectionManager;
    }
    /**
     * Overwritten by each new client, so it refers to the connection manager of the most recently
     * constructed one.
     */
    private static ClientConnectionManager connectionManager;
    private RequestSigner authInfo;
    
    public GameHttpClient( String corpid, String corpauth )
    {
        super( createConnectionManager(), new BasicHttpParams() );
        // Holds the credentials passed to sign on every request this client runs.
        authInfo = new RequestSigner( corpid, corpauth );
        // ask for gzip-compressed responses
        this.addRequestInterceptor( new HttpRequestInterceptor()
        {

            public void process( final HttpRequest request, final HttpContext context ) throws HttpException, IOException
            {
                // Leaves any Accept-Encoding the caller already set in place.
                if ( !request.containsHeader( "Accept-Encoding" ) )
                {
                    request.addHeader( "Accept-Encoding", "gzip" );
                }
            }
        } );

        this.addResponseInterceptor( new HttpResponseInterceptor()
        {

            public void process( final HttpResponse response, final HttpContext context ) throws HttpException, IOException
            {
                HttpEntity entity = response.getEntity();
                if ( entity == null )
                {
                    return;
                }
                Header ceheader = entity.getContentEncoding();
                if ( ceheader != null )
                {
                    HeaderElement[] codecs = ceheader.getElements();
                    if ( codecs == null )
                    {
                        return;
                    }
                    for ( int i = 0; i < codecs.length; i++ )
                    {
                        // The first element named gzip, matched case-insensitively, wraps the
                        // entity; other encodings are left as received.
                        if ( codecs[i].getName().equalsIgnoreCase( "gzip" ) )
                        {
                            response.setEntity( new GzipEntity( response.getEntity() ) );
                            return;
                        }
                    }
                }
            }
        } );
    }

    private static class GzipEntity extends HttpEntityWrapper
    {
        public GzipEntity( final HttpEntity entity )
        {
            super( entity );
        }

        @Override
        public InputStream getContent() throws IOException, IllegalStateException
        {
            InputStream wrappedin = wrappedEntity.getContent();
            // Inflates on read; each call wraps a fresh stream taken from the underlying entity.
            return new GZIPInputStream( wrappedin );
        }

        @Override
        public long getContentLength()
        {
            // -1 signals an unknown length, because the inflated size differs from the compressed
            // length the server sent.
            return -1;
        }
    }

    /**
     * Sends a request to the server. This method always returns immediately,
     * regardless of the request type being sent. The actual request is
     * processed on a worker thread managed by a thread pool; the result is
     * reported through the callbacks {@link BaseRequest#onComplete()} and
     * {@link BaseRequest#onTimeout()}.
     * 
     * @param request
     *            The {@link BaseRequest} object.
     */
    public final void makeRequest( final BaseRequest request )
    {

        this.executeRequest( request, request.getTimeout() );
    }

    /**
     * Returns as soon as the task is queued; the resulting Future is handed to the request through
     * setFuture.
     */
    public final void executeRequest( final BaseRequest request, final long timeout )
    {
        request.client = this;

        final AtomicBoolean completed = new AtomicBoolean();
        final Runnable complete = new Runnable()
        {
            public void run()
            {
                if ( completed.compareAndSet( false, true ) )
                {
                    request.onComplete();
                }
            }
        };
        final Runnable timeoutRunnable = new Runnable()
        {
            public void run()
            {
                request.onTimeout();
                // Completion still follows a timeout, so onComplete runs in both cases, and only
                // once: if execute finishes after the timeout has fired, its complete does nothing.
                GameInterface.getMainHandler().post( complete );
            }
        };
        Runnable runnable = new Runnable()
        {

            public void run()
            {
                // The timeout clock starts when a worker picks up the task, not at submission, so
                // time spent waiting in the queue is not counted.
                GameInterface.getMainHandler().postDelayed( timeoutRunnable, timeout );
                request.sign( authInfo );
                request.execute();
                // Cancels the pending timeout when execute returns before it fires.
                GameInterface.getMainHandler().removeCallbacks( timeoutRunnable );
                GameInterface.getMainHandler().post( complete );

            }
        };
        Future<?> future = executor.submit( runnable );
        request.setFuture( future );
    }

    
    private final class RequestExecutor extends ThreadPoolExecutor
    {
        RequestExecutor()
        {
            // Two core threads, up to four, with idle extras kept 30 seconds; because a
            // LinkedBlockingQueue with no bound never refuses a task, the pool does not grow past
            // the two core threads.
            super( GameHttpClient.CORE_POOL_SIZE, GameHttpClient.MAX_POOL_SIZE, GameHttpClient.KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new RejectedExecutionHandler()
            {
                // With the queue unbounded, rejection comes only after shutdown; the task is
                // logged and dropped, so its callbacks never run.
                public void rejectedExecution( final Runnable task, final ThreadPoolExecutor threadpool )
                {
                    SdkUtils.logInfo( "HTTPClient", "Can't submit runnable " + task.toString() );
                }
            } );
        }

    }
    /**
     * One executor per client instance, created when the instance is constructed.
     */
    final ExecutorService executor = new RequestExecutor();

}
