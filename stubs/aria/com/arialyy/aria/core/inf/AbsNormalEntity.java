/* Stand-in for Aria 3.x (com.arialyy.aria.core.inf): the entity type the listener proxies name; nothing reads it. */
package com.arialyy.aria.core.inf;

public abstract class AbsNormalEntity {
}
