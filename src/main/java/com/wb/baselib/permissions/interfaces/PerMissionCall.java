package com.wb.baselib.permissions.interfaces;

/**
 * Whether the user granted every permission asked for.
 */
public interface PerMissionCall {
    void userPerMissionStatus(boolean granted);
}
