/*
 * Mutable holder for one upload: body text, header map, int method code and URL.
 */
package com.meizu.lifekit.utils.timing;

import java.util.Map;

public class UploadRequest
{
  public String body;
  public Map<String, String> headers;
  public int method;
  public String url;
}
