package com.soldetec.www.module_testing.call;

/** A chapter or section picked from the chapter list. */
public interface FavoriteThreeCall {
    void getThreeData(String classId, String classficationName);
}
