package com.baijiayun.liveuibase.speaklist;

import android.view.View;

/** An item (PPT, video, placeholder) that can move between the main, max-screen, speak-list and full-screen slots. */
public interface Switchable {
    View getView();

    String getIdentity();

    boolean isInFullScreen();

    int getPositionInParent();

    void syncPPTExtCamera(Switchable closeItem);

    SpeakItemType getItemType();

    void replaceVideoSync(Switchable switchable);

    SwitchableStatus getSwitchableStatus();

    void setSwitchableStatus(SwitchableStatus status);

    SwitchableType getSwitchableType();

    void switchToFullScreen(boolean isFullScreen);

    void switchToMaxScreen();

    void switchToMainScreen();

    void switchToSpeakList();

    void switchPPTVideoSync();

    void switchPPTVideoWithoutSync();

    boolean isPlaceholderItem();
}
