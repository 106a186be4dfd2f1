/* API server stand-in: one endpoint's work. Returns a Json envelope, any Gson-serializable object, or a String (sent as text/plain). */
package com.renvivo.huomiao.server;

public interface Handler {
    Object handle(Call c) throws Exception;
}
