package com.soldetec.www.module_public.bean;

/**
 * A learning card of the user.
 */
public class LearningCardBean {
}
