/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): checks for an update over HTTP and offers it in a dialog, written from this app's calls. */
package org.lzh.framework.updatepluginlib.model;

public class CheckEntity {
    private HttpMethod method = HttpMethod.GET;
    private String url;

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
