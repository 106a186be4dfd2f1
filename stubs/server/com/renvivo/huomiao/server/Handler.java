/* API server stand-in: one endpoint's work. Returns a Json envelope, any Gson-serializable object, a String (sent as text/plain) or a byte[] (sent as it is). */
package com.renvivo.huomiao.server;

public interface Handler {
    Object handle(Call c) throws Exception;
}
