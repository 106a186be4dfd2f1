/*
 * Holds the relative endpoint paths for the course module's HTTP requests as constants, which are
 * implicitly public static final because they sit in an interface. Text in braces, such as {type}
 * or {basis_id}, is a placeholder that the caller fills with a value before the request is sent.
 */
package com.soldetec.www.module_course.config;

/**
 * 配置相关的
 */
public interface CourseConfig {
    String COURSELISTDATA = "api/app/courseBasis/classify_id={type}";//获取课程列表类型
    String USERINFO = "api/app/postupdateInfo";//用户基本信息修改
    String SHOWONE = "api/app/showone/id={uid}";
    String GETLIVEMAINDATA = "api/app/getPlayList";//获取播放列表数据
    String COURSEINFO = "api/app/courseInfo/basis_id={basis_id}/st={st}";//获取课程的信息
    String ISBUY = "api/app/checkBuy/basis_id={basis_id}";//验证是否购买课程
    //验证是否可回放
    String IS_BUY_BACK = "api/order/is_backplay";
    String CLICK = "api/app/comment/click";//评论点赞或是点踩
    String COMMENT = "api/app/course/comment";//课程评论
    String COMMENT_LIST = "api/app/findCourse/commentList/{id}";//课程评论列表获取
    String MYCOURSE = "api/app/myCourse/basis_id={basis_id}";//领取课程信息
    String GETBJYVIDEOTOKEN = "api/app/getAppRoomCode/chapter_id={chapter_id}";//获取播放的token
    /**
     * Has two placeholders, so both the course id and the user id must be supplied to build a
     * usable path.
     */
    String COURSE_COUPON_LIST = "api/app/courseCouponList/basis_id={basis_id}/user_id={user_id}";//课程优惠券列表
    String COUPON_LIST = "api/app/userCanCouponList/classify_id={classify_id}";//优惠券列表
    String COLLECT_COUPON = "api/app/getUserCoupon/{id}";//领取优惠券id
    String DOWNORDER = "api/down_order";//下单
    String PAY_SORT = "api/order/paySort";//购课付款专用
    /**
     * Carries no placeholder, so this request sends no values in its path.
     */
    String GETCOURSESXLIST = "api/app/courseClassify";//课程筛选列表
    String VIDEO_PLAY_TOKEN = "api/app/getVideoPlayToken/video_id={video_id}/periods_id={periods_id}";//视频观看token
    String DISCOVERY_DETAIL = "api/app/findCourse/chapterList/{id}";//发现课详情
    String DISCOVERY_COMMENT = "api/app/findCourse/comment";//发现课评价

}
