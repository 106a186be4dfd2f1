/* Stand-in for JPush (cn.jpush.android.api): a custom (pass-through) message. */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String title;
    public String extra;
}
