/*
 * Feeds XML bodies to SdkUtils.parseResponse and checks which model comes back. The root element
 * picks the class: response gives BaseResponse, ListResponse gives ListResponse and exception
 * gives ErrorInfo. Child elements fill that model's fields, and anything else gives null.
 */
package cn.telvebex.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.telvebex.sdk.model.ErrorInfo;
import cn.telvebex.sdk.response.BaseResponse;
import cn.telvebex.sdk.response.ListResponse;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

  private static Object parse(String xml) {
    // getBytes uses the platform charset, but every body here is ASCII, so the encoding does not
    // matter.
    return SdkUtils.parseResponse(xml.getBytes());
  }

  @Test
  public void responseBecomesABaseResponse() {
    BaseResponse response = (BaseResponse) parse("<response><status>0</status><message>ok</message></response>");
    // The class must match exactly, not be a subclass.
    assertEquals(BaseResponse.class, response.getClass());
    assertEquals(0, response.getStatus());
    assertEquals("ok", response.getMessage());
  }

  @Test
  public void listResponseCarriesItsOwnAndInheritedFields() {
    ListResponse list = (ListResponse) parse("<ListResponse><status>3</status><totalRows>120</totalRows>"
        + "<pagecount>6</pagecount><currentPage>2</currentPage><unknown>x</unknown></ListResponse>");
    assertEquals(3, list.getStatus());
    assertEquals(120L, (long) list.getTotalRows());
    assertEquals(6, (int) list.getPageCount());
    assertEquals(2, (int) list.getCurrentPage());
  }

  @Test
  public void exceptionBecomesAnErrorInfo() {
    ErrorInfo error = (ErrorInfo) parse("<exception><class>Fault</class><message>bad sign</message>"
        + "<needs_developer_attention>true</needs_developer_attention></exception>");
    // The class element maps to getClassName.
    assertEquals("Fault", error.getClassName());
    assertEquals("bad sign", error.getMessage());
    assertTrue(error.isNeedsDeveloperAttention());
  }

  @Test
  public void bodiesThatAreNoModelGiveNull() {
    // Each of these must give null rather than throw: a body that is not XML, an unknown root
    // element, a non-numeric status, and null input.
    assertNull(parse("not xml at all"));
    assertNull(parse("<other><status>0</status></other>"));
    assertNull(parse("<response><status>zero</status></response>"));
    assertNull(SdkUtils.parseResponse(null));
  }
}
