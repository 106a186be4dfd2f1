package com.soldetec.www.module_public.bean;

/**
 * A message in full.
 */
public class MessageDetailsBean {
}
