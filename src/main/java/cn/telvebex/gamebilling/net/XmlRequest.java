/*
 * A request base that adds headers asking the server to answer in XML, on top of whatever the
 * superclass request already carries.
 */
package cn.telvebex.gamebilling.net;

import org.apache.http.client.methods.HttpUriRequest;

public abstract class XmlRequest extends BaseRequest
{
    private static final String CONTENT_TYPE = "application/xml";

    @Override
    protected HttpUriRequest generateRequest()
    {
        HttpUriRequest request = super.generateRequest();
        // addHeader appends, so any Accept header the superclass set remains alongside this one.
        request.addHeader( "Accept", CONTENT_TYPE );
        request.addHeader( "Response-Type", "xml" );
        return request;
    }
    
    public XmlRequest()
    {
        super();
    }
    
    public XmlRequest( RequestParams p )
    {
    	super( p );
    }
    
}
