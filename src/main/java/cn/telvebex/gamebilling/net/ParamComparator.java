/*
 * Orders name/value pairs by name, then by value when names are equal, so a=2 sorts before b=1 and
 * a=1 before a=2.
 */
package cn.telvebex.gamebilling.net;

import java.util.Comparator;

import org.apache.http.NameValuePair;

class ParamComparator implements Comparator
{

    public int compare( Object o1, Object o2 )
    {
        // Casts without checks, so elements that are not NameValuePair throw ClassCastException,
        // and null names or values throw NullPointerException.
        return compareParams( (NameValuePair)o1, (NameValuePair)o2 );
    }

    public int compareParams( NameValuePair one, NameValuePair two )
    {
        int ret = one.getName().compareTo( two.getName() );
        if ( ret == 0 )
        {
            return one.getValue().compareTo( two.getValue() );
        }
        else
        {
            return ret;
        }
    }

}
