/* Stand-in for AndroidPicker (cn.qqtheme.framework): a date picker dialog, address beans and a date formatter, written from this app's calls. */
package cn.qqtheme.framework.entity;

public class County extends Area {
}
