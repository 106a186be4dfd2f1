/* Stand-in for JShare (cn.jiguang.share.android.api): the platform type the share callbacks name. */
package cn.jiguang.share.android.api;

public abstract class Platform {
}
