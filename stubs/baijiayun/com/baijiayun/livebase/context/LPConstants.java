/* Stand-in for the BaiJiaYun live SDK's constants (com.baijiayun.livebase.context): the enums its UI layer names. */
package com.baijiayun.livebase.context;

public class LPConstants {
    public enum LPScreenShareState { START, STOP, ERROR }

    public enum LPUserType { Teacher, Assistant, Student, Visitor }

    public enum PPTEditMode { Normal, ShapeMode }

    public enum ShapeType { Doodle, Text }

    public enum LPMediaType { Audio, Video }

    public enum LPRoomType { Single, SmallGroup, Multi }

    /** The room's layout: a normal class, group discussion, the video wall, live selling, or the EE theme. */
    public enum TemplateType { Normal, Discuss, LiveWall, LiveShow, EE }

    public enum LPResolutionType { LOW, HIGH, _720 }
}
