/* Stand-in for the AgentWeb library (not served by the registry): a chrome middleware placed before
   the app's WebChromeClient; callbacks it does not override go on to that client. */
package com.just.agentweb;

public class MiddlewareWebChromeBase extends WebChromeClient {
}
