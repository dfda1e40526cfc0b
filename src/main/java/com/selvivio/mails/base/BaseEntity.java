/*
 * Empty serializable base type that entity classes can extend.
 */
package com.selvivio.mails.base;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {
}
