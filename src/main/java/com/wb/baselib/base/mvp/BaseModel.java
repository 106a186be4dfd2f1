package com.wb.baselib.base.mvp;

/**
 * Marker for the models of the MVP contracts; each model makes its own service calls.
 */
public interface BaseModel {
}
