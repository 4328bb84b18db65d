/*
 * Holds request parameters as an ordered list of name-value pairs that may repeat a name. It
 * renders them as query strings, either in insertion order or sorted with ParamComparator. A
 * nested map is flattened recursively into bracketed keys. getPairs returns the live list, and
 * RequestSigner.sign adds a token pair to the instance it is given.
 */
package cn.telvebex.gamebilling.net;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数
 */
public class RequestParams {

  /**
   * Duplicate names are kept, and getValue and removeParam act on the first match only.
   */
  ArrayList<NameValuePair> pairs = new ArrayList<>();

  public RequestParams() {
  }

  /**
   * Constructs a new {@code RequestParams} instance holding the pairs of the given one.
   *
   * @param source the source parameters to be cloned.
   */
  public RequestParams(RequestParams source) {
    // The pairs are copied into this instance's own list, so later puts on either instance do not
    // show in the other.
    this.pairs.addAll(source.getPairs());
  }

  public RequestParams(Map<String, Object> source) {
    this.addMap(source, null);
  }

  public List<NameValuePair> getPairs() {
    return this.pairs;
  }

  public String getValue(String key) {
    if (pairs == null || TextUtils.isEmpty(key))
      return null;
    for (NameValuePair pair : pairs) {
      if (key.equals(pair.getName()))
        return pair.getValue();
    }
    return null;
  }

  public boolean containsKey(String key) {
    if (pairs == null || TextUtils.isEmpty(key))
      return false;
    for (NameValuePair pair : pairs) {
      if (key.equals(pair.getName()))
        return true;
    }
    return false;
  }

  /**
   * Sorting a copy leaves the insertion order of pairs intact, and toQueryString relies on that
   * order.
   */
  public List<NameValuePair> getSortedPairs() {
    List<NameValuePair> sortedPairs = new ArrayList<>();
    sortedPairs.addAll(this.pairs);
    Collections.sort(sortedPairs, new ParamComparator());
    return sortedPairs;
  }

  /**
   * Adds the specified key-value pair to this set of parameters.
   *
   * @param key the parameter name.
   * @param value the parameter value.
   */
  public void put(String key, String value) {
    pairs.add(new BasicNameValuePair(key, value));
  }

  public String toQueryString() {
    return joinPairs(getPairs());
  }

  public String toSortedQueryString() {
    List<NameValuePair> sortedPairs = getSortedPairs();
    return joinPairs(sortedPairs);
  }

  /**
   * Returns null, not an empty string, when there are no pairs. A null value renders as a bare
   * name, e.g. a=1 and b=null give "a=1&b=".
   */
  private static String joinPairs(List<NameValuePair> pairs) {
    StringBuilder sb = null;
    for (NameValuePair pair : pairs) {
      if (sb == null) {
        sb = new StringBuilder();
      } else {
        sb.append('&');
      }
      sb.append(pair.getName());
      sb.append('=');
      if (pair.getValue() != null)
        sb.append(pair.getValue());
    }
    return sb == null ? null : sb.toString();
  }

  /**
   * Nested maps become bracketed keys: {"user": {"id": 5}} yields user[id]=5, and deeper levels
   * repeat the pattern, as in a[b][c]. Other values are turned into text with toString, and a null
   * value is kept as a null value.
   */
  private void addMap(Map<String, Object> map, String parentKey) {
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      if (parentKey != null)
        key = parentKey + "[" + key + "]";
      if (value instanceof Map) {
        addMap((Map<String, Object>) value, key);
      } else {
        this.put(key, value == null ? null : value.toString());
      }
    }
  }

  /**
   * Removes only the first pair with this name. Returning right after remove ends the loop before
   * the iterator is touched again.
   */
  public NameValuePair removeParam(String name) {
    for (NameValuePair item : this.pairs) {
      if (item.getName().equals(name)) {
        this.pairs.remove(item);
        return item;
      }
    }
    return null;
  }
}
