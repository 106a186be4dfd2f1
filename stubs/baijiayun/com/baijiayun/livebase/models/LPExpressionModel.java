/* Stand-in for the BaiJiaYun SDK's chat expression bean (com.baijiayun.livebase.models): named by the comment presenter only. */
package com.baijiayun.livebase.models;

public class LPExpressionModel {
}
